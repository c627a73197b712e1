/*
 * Guesses film and episode details from a file name or path. The entry methods lowercase the name
 * and strip the extension. When the remaining name is only digits, a disc label or a DVD vts name,
 * they recognize the parent folder's name instead. The core recognizer(String, boolean) splits the
 * text into letter-digit tokens and runs a fixed chain of static filters. Each filter takes one
 * value out of the text, puts '#' in its place and nulls the tokens it used, so later filters
 * cannot take them again. The leftover text is cleaned by arrange and filterOther and handed to
 * the subclass's guessLikelyNames.
 */
package com.belvalia.movieposter.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Recognizer {

    public static Recognizer getDefault() {
        return new IntelligentRecognizer();
    }

    /**
     * Only an exact, case-sensitive "zh" selects ChineseRecognizer; every other value, including
     * "ZH", gets USARecognizer.
     */
    public static Recognizer obtainRecognizer(String language) {
        Recognizer recognizer;
        if (language.equals("zh")) {
            recognizer = new ChineseRecognizer();
        } else {
            recognizer = new USARecognizer();
        }
        return recognizer;
    }

    /**
     * Uses only the file's own name, never the full path. The folder name is consulted only in the
     * digits-only, disc-label and vts cases.
     */
    public MovieGuess recognizer(File file) {
        String segment = file.getName().toLowerCase(Locale.getDefault());//不区分大小写
        String container = null;
        // The extension is split off only for real files, so a directory name containing a dot is
        // kept whole.
        if(file.isFile()) {
            int dot = segment.lastIndexOf('.');
            if(dot != -1) {
                container = segment.substring(dot + 1);
                segment = segment.substring(0, dot);
                // A name such as "03.mkv" says nothing about the title, so the parent folder is
                // recognized and 3 becomes the episode number.
                if(segment.matches("\\d+")) {
                    MovieGuess guess = this.recognizer(file.getParentFile().getName(), true);
                    guess.setParent(true);
                    try {
                        // A digit run too long for int throws here; the exception is printed and
                        // the episode number is left unset.
                        guess.setEpisodeNumber(Integer.parseInt(segment));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The folder name usually has no extension, so the file's own extension fills
                    // the container.
                    if(guess.getContainer() == null) {
                        guess.setContainer(container);
                    }
                    return guess;
                }
            }
        }
        // Disc labels such as "cd2" or "part1" carry no title, so the parent folder is used and
        // the disc number is not recorded.
        if(segment.matches("^(d|part|cd|dvd|pt|disk|disc)\\d+$")) {
            MovieGuess guess = this.recognizer(file.getParentFile().getName(), true);
            if(guess.getContainer() == null) {
                guess.setContainer(container);
            }
            return guess;
        }
        //process video_ts.ifo
        if(segment.matches("^vts[-_.\\s].*")) {
            MovieGuess guess = this.recognizer(file.getParentFile().getName(), true);
            if(segment.matches("vts([-_.\\s]\\d+){1,2}")) {
                // Drops "vts" and its separator. For "vts_01_1" this leaves "01_1"; the loop
                // collects "01", giving episode 1.
                segment = segment.substring(4);
                String sub = "";
                for(int i = 0; i < segment.length(); i++) {
                    char c = segment.charAt(i);
                    if(c >= '0' && c <= '9') {
                        sub += c;
                    } else {
                        break;
                    }
                }
                try {
                    guess.setEpisodeNumber(Integer.parseInt(sub));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return guess;
        } else {
            // Ordinary names are recognized directly, with the extension as a fallback container.
            MovieGuess guess = this.recognizer(segment, true);
            if(guess.getContainer() == null) {
                guess.setContainer(container);
            }
            return guess;
        }
    }
    /**
     * Splits only on '/'. Without a slash the text goes to the core method with its extension
     * still attached, where CONTAINER_FILTER can pick it up as a token.
     */
    public MovieGuess recognizer(String path) {
        int index = path.lastIndexOf('/');//最后一次出现的索引
        String parent;
        if(index == -1) {//为-1 说明没有斜杠
            return this.recognizer(path, true);//没有斜杠则返回
        } else {
            parent = path.substring(0, index);//有斜杠先截取父目录
            // Only the file part is lowercased here. The folder part is lowercased later by the
            // core method.
            path = path.substring(index + 1).toLowerCase(Locale.getDefault());//保留文件名
        }
        String container = null;//扩展名
        int dot = path.lastIndexOf('.');//有没有带文件类型扩展名
        if(dot != -1) {
            container = path.substring(dot + 1);//取出带文件类型扩展名
            path = path.substring(0, dot);//去除后缀之后的文件名
            if(path.matches("\\d+")) {//说明后缀前是个数字
                // getName keeps only the last folder, so "films/alien/01.avi" is recognized as
                // "alien" with episode 1.
                MovieGuess guess = this.recognizer(this.getName(parent), true);//以父目录名识别
                guess.setParent(true);
                try {
                    //以后缀前面的数字设为集数
                    guess.setEpisodeNumber(Integer.parseInt(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(guess.getContainer() == null) {
                    guess.setContainer(container);
                }
                return guess;
            }
        }
        if(path.matches("^(d|part|cd|dvd|pt|disk|disc)\\d+$")) {//判断是否是disk1这种情况
            MovieGuess guess = this.recognizer(this.getName(parent), true);//以父目录名识别
            if(guess.getContainer() == null) {
                guess.setContainer(container);
            }
            return guess;
        }
        MovieGuess guess = this.recognizer(path, true);
        if(guess.getContainer() == null) {
            guess.setContainer(container);
        }
        return guess;
    }
    /**
     * Returns the text after the last '/', or the whole text when there is none.
     */
    private String getName(String path) {
        int i = path.lastIndexOf('/');
        if(i != -1) {
            path = path.substring(i + 1);
        }
        return path;
    }
    /**
     * The filter order matters: each filter sees only the text and tokens that earlier filters
     * left. recursion decides whether title names are guessed at all.
     */
    public MovieGuess recognizer(String segment, boolean recursion) {
        MovieGuess movieGuess = new MovieGuess();
        String lowerSegment = segment.toLowerCase(Locale.getDefault());
        // Tokens are runs of [a-z0-9], so "s01e02.720p" gives "s01e02" and "720p", while "5.1"
        // gives "5" and "1".
        ArrayList<String> pieces = splitLettersNumbers(lowerSegment);
        String[] tokens = new String[pieces.size()];
        pieces.toArray(tokens);
        // The same token array is passed down the chain and changed in place; result.leave is the
        // text with '#' where earlier values were.
        FilterResult result = CONTAINER_FILTER.filter(lowerSegment, tokens);
        movieGuess.setContainer(result.info);
        result = AUDIO_CODEC_FILTER.filter(result.leave, result.infos);
        movieGuess.setAudioCodec(result.info);
        result = SOUND_TRACK_AND_CHANNEL_FILTER.filter(result.leave, result.infos);
        String soundTrack = result.info;
        if(soundTrack != null) {
            // Takes the channel count out of the sound track, e.g. "5.1" from "dts 5.1"; a track
            // without digits sets only the sound track.
            Matcher matcher = Pattern.compile("\\d(\\.\\d{1,2})?").matcher(soundTrack);
            if(matcher.find()) {
                movieGuess.setAudioChannels(matcher.group());
                movieGuess.setSoundTrack(soundTrack);
            } else {
                movieGuess.setSoundTrack(result.info);
            }
        }
        result = FORMAT_FILTER.filter(result.leave, result.infos);
        movieGuess.setFormat(result.info);
        result = VIDEO_CODEC_FILTER.filter(result.leave, result.infos);
        movieGuess.setVideoCodec(result.info);
        result = DEFINITION_FILTER.filter(result.leave, result.infos);
        movieGuess.setDefinition(result.info);
        result = AUDIO_SAMPLING_RATE_FILTER.filter(result.leave, result.infos);
        movieGuess.setAudioSamplingRate(result.info);
        result = RESOLUTION_FILTER.filter(result.leave, result.infos);
        movieGuess.setResolution(result.info);
        result = EFFECTS_FILTER.filter(result.leave, result.infos);
        movieGuess.setEffects(result.info);
        // TV runs before YEAR_FILTER and NUMBER_FILTER, so digits in "s01e02" are not taken as a
        // year or collection number.
        result = TV_FILTER.filter(result.leave, result.infos);
        if(result.info != null) {
            int[] seasonEpisode = parseSeasonEpisode(result.info);
            movieGuess.setSeasonNumber(seasonEpisode[0]);
            movieGuess.setEpisodeNumber(seasonEpisode[1]);
        }
        // YEAR_FILTER runs before NUMBER_FILTER, so a four-digit year token is nulled before it
        // could become the collection number.
        result = YEAR_FILTER.filter(result.leave, result.infos);
        movieGuess.setYear(result.info);
        result = NUMBER_FILTER.filter(result.leave, result.infos);
        movieGuess.setNumberOfCollection(result.info);
        // arrange runs first and turns dots and dashes into spaces, which lets filterOther's
        // patterns such as "cd 1" match.
        String leave = this.filterOther(this.arrange(result.leave));
        if(recursion) {
            movieGuess.setLikelyNames(this.guessLikelyNames(leave));
        }
        return movieGuess;
    }

    /**
     * Returns {season, episode}, with -1 for any part not found.
     */
    private static int[] parseSeasonEpisode(String match) {
        int[] seasonEpisode = new int[2];
        Arrays.fill(seasonEpisode, -1);
        ArrayList<Integer> numbers = new ArrayList<>();
        // Handles the Chinese-style match: pieces between the escaped marker characters are parsed
        // as digits or through chineseToNumber.
        if(match.startsWith("\u7b2c")) {
            Matcher matcher = Pattern.compile("[^\u7b2c\u5b63\u96c6]+").matcher(match);
            while (matcher.find()) {
                if(matcher.group().matches("\\d+")) {
                    try {
                        numbers.add(Integer.parseInt(matcher.group()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        numbers.add(chineseToNumber(matcher.group()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // For "s02e05" the numbers are 2 and 5; for "ep07" only 7.
            Matcher matcher = Pattern.compile("\\d+").matcher(match);
            while (matcher.find()) {
                numbers.add(Integer.parseInt(matcher.group()));
            }
        }

        // Two numbers mean season and episode. Any other count puts the first number in the
        // episode, so "e07" gives {-1, 7}.
        if(numbers.size() > 0) {
            if(numbers.size() == 2) {
                seasonEpisode[0] = numbers.get(0);
                seasonEpisode[1] = numbers.get(1);
            } else {
                seasonEpisode[1] = numbers.get(0);
            }
        }
        return seasonEpisode;
    }

    /**
     * Replaces fixed noise words with '#', such as edition and subtitle notes, bit depth, frame
     * rate and disc labels, so they are not guessed as names.
     */
    private String filterOther(String expression) {
        return expression.replaceAll("(\\b(动画|电影|eac|(bonus disc)|mteam)\\b)|(\\d+(bit|fps))|(中英双字(\\d*p?高清)?)|((bb@)?hdsky)|(\\b(d|disk|disc|dvd|p|pt|part|cd)\\s?\\d+)\\b|((原生|官方)?([简繁双国粤中英]+|diy|自带|原盘)[文|语]?(中字|字幕|三语))|((加长|完整|港|台|美|3d)版)|((3d|港版)?原盘)|(xoxo)", "#");
    }

    /**
     * 去除一些无用字符
     *
     * @param expression 字符串表达式
     * @return 整理后的字符串
     */
    public String arrange(String expression) {
        // "the.matrix-(1999)" becomes "the matrix (1999)" and then "the matrix#1999#". The second
        // step also collapses runs of two or more spaces into '#'.
        String spaced = expression.replaceAll("[!',.\\-_]", " ");//正则表达式 将.-_ 替换为空格
        return spaced.replaceAll("([#$%&()+;=@\\[\\]^`{}~]+|\\s{2,})", "#");//去除无用字符
    }

    /**
     * Any character outside [a-z0-9], including Chinese text, acts only as a boundary and is
     * dropped, so the input must already be lowercase.
     */
    private static ArrayList<String> splitLettersNumbers(String text) {
        ArrayList<String> segments = new ArrayList<>();
        Matcher letterNumber = Pattern.compile("[a-z0-9]+").matcher(text);
        while (letterNumber.find()) {
            segments.add(letterNumber.group());
        }
        return segments;
    }

    /**
     * Returns the index, not the string, of the first longest entry; ties keep the earlier one.
     * The list must not be empty, since get(0) is read first.
     */
    public int findLongest(List<String> segments) {
        String result = segments.get(0);
        int index = 0;
        for (int i = 1; i < segments.size(); i++) {
            if(segments.get(i).length() > result.length()) {
                result = segments.get(i);
                index = i;
            }
        }
        return index;
    }

    /**
     * Collects each match of the given pattern, trimmed, and drops blank ones; text between
     * matches is discarded, not returned.
     */
    public List<String> split(String separator, String segment) {
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile(separator).matcher(segment);
        while (matcher.find()) {
            String piece = matcher.group().trim();
            if(!piece.isEmpty()) {
                result.add(piece);
            }
        }
        return result;
    }

    /**
     * Keeps the first copy of each name in the original order. The flags mark later copies so they
     * are skipped both as output and as comparison starts.
     */
    public List<String> removeDuplicate(List<String> names) {
        List<String> result = new ArrayList<>();
        boolean[] duplicate = new boolean[names.size()];
        for (int i = 0; i < names.size(); i++) {
            if(duplicate[i]) {
                continue;
            }
            result.add(names.get(i));
            for (int j = i + 1; j < names.size(); j++) {
                if(duplicate[j]) {
                    continue;
                }
                if(names.get(i).equals(names.get(j))) {
                    duplicate[j] = true;
                }
            }
        }
        return result;
    }

    /**
     * Trims each name, then drops those made only of digits and spaces, or of one to three
     * lowercase letters: "2" and "the" go, "alien" stays.
     */
    public List<String> removeInvalidNames(Collection<String> names) {
        ArrayList<String> result = new ArrayList<>();
        for (String name : names) {
            name = name.trim();
            if(!name.matches("([\\s\\d]+|[a-z]{1,3})")) {
                result.add(name);
            }
        }
        return result;
    }

    /**
     * Receives the leftover text after filtering, with '#' marking removed parts and separators.
     */
    public abstract List<String> guessLikelyNames(String expression);

    /**
     * Runs only TV_FILTER, with an empty token array so no tokens are cleared. It returns {-1, -1}
     * when nothing matches.
     */
    public static int[] guessSeasonEpisode(String expression) {
        FilterResult result = TV_FILTER.filter(expression.toLowerCase(Locale.getDefault()), new String[0]);
        if(result.info != null) {
            return parseSeasonEpisode(result.info);
        }
        int[] seasonEpisode = new int[2];
        Arrays.fill(seasonEpisode, -1);
        return seasonEpisode;
    }

    /**
     * 将中文数字转成阿拉伯数字
     *
     * @param chinese 中文数字
     * @return 阿拉伯数字
     */
    public static int chineseToNumber(String chinese) {
        // Splits at the highest large unit and converts each side recursively: "一万零五" is 1 * 10000
        // + 5 = 10005.
        int yi = chinese.indexOf('亿');
        if(yi != -1) {
            //以亿分割前后两部分分别转换
            return chineseToNumber(chinese.substring(0, yi)) * 100000000 + chineseToNumber(chinese.substring(yi + 1));
        }
        int wan = chinese.indexOf('万');
        if(wan != -1) {
            //以万分割前后两部分分别转换
            return chineseToNumber(chinese.substring(0, wan)) * 10000 + chineseToNumber(chinese.substring(wan + 1));
        }

        // temp holds the last digit seen; a unit character adds temp times its value to result and
        // clears temp.
        int result = 0;//已累计的结果
        int temp = 0;

        int length = chinese.length();
        for (int i = 0; i < length; i++) {
            switch (chinese.charAt(i)) {
                case '一':
                    temp = 1;
                    break;
                case '二':
                    temp = 2;
                    break;
                case '三':
                    temp = 3;
                    break;
                case '四':
                    temp = 4;
                    break;
                case '五':
                    temp = 5;
                    break;
                case '六':
                    temp = 6;
                    break;
                case '七':
                    temp = 7;
                    break;
                case '八':
                    temp = 8;
                    break;
                case '九':
                    temp = 9;
                    break;
                case '零':
                case '〇':
                    temp = 0;//只用清空即可
                    break;
                // A bare ten counts as 10, so "十二" is 10 + 2 = 12, and in "一百十" the ten after the
                // hundred also counts as 10, giving 110.
                case '十':
                    //十前面没有数字时按十计算
                    if(temp == 0) {
                        result += 10;
                    } else {
                        result += temp * 10;
                    }
                    temp = 0;
                    break;
                case '百':
                    result += temp * 100;
                    temp = 0;
                    break;
                case '千':
                    result += temp * 1000;
                    temp = 0;
                    break;
            }
        }
        // The trailing digit has no unit: "三百二十五" gives 300 + 20 + 5 = 325. Characters outside the
        // switch are ignored.
        return result + temp;
    }

    /**
     * Each filter gets the remaining text and the token array. It returns the value found or null,
     * the text with that value replaced by '#', and the same array with used tokens nulled.
     */
    private interface InfoFilter {

        FilterResult filter(String segment, String[] segments);
    }

    /**
     * These whole-token filters match only a complete token, so "ts" matches the token "ts" but
     * not "tsr".
     */
    private final static ArrayFilter CONTAINER_FILTER = new ArrayFilter("avi", "wmv", "mkv", "m4v", "mov", "mpg", "flv", "pmp", "vob", "asf", "psr", "3gp", "mpeg", "ram", "divx", "m4p", "m4b", "mp4", "f4v", "3gpp", "3g2", "3gpp2", "webm", "ts", "tp", "m2ts", "m2t", "lge", "3dv", "3dm", "iso", "rmvb", "rm");
    private final static ArrayFilter AUDIO_CODEC_FILTER = new ArrayFilter("aac", "pcm", "wav", "mp3", "ogg", "mpc", "wma", "ra", "ape", "aiff", "aifc", "aif", "alac");
    /**
     * The name set is checked first as whole tokens, then the pattern on the text, e.g. "x264" or
     * "h.265".
     */
    private final static MediaInfoFilter VIDEO_CODEC_FILTER = new MediaInfoFilter("\\b((avc(hd)?)|([hx]\\.?26\\d)|(mpeg[\\-]?[124])|(vc[\\-]1)|(wmv[123a]?))\\b", "divx", "xvid", "wvc1", "hevc");
    private final static MediaInfoFilter EFFECTS_FILTER = new MediaInfoFilter("左右格式|上下格式", "3d", "3dtv", "sbs", "hsbs", "halfou", "sidebyside", "mvc");
    private final static StringFilter SOUND_TRACK_AND_CHANNEL_FILTER = new StringFilter("(pcm([\\s-_.]?\\d(\\.\\d{1,2})?)?)|(dts([\\s-_.]?x)?([\\s-_.]?hd)?([\\s-_.]?ma)?([\\s-_.]?\\d(\\.\\d{1,2})?)?)|((dolby|d[ou]bly)([\\s-_.]?(true[-_]?)?hd)?([\\s-_.]?\\d(\\.\\d{1,2})?)?)|((atmos[\\s-_.]?)?true[-_]?hd([\\s-_.]?\\d(\\.\\d{1,2})?)?([\\s-_.]?atmos)?)");//声道
    /**
     * Matches rates such as "320kbps".
     */
    private final static StringFilter AUDIO_SAMPLING_RATE_FILTER = new StringFilter("(\\d*\\.?)?[mk]?bps");
    /**
     * Matches forms such as "1080p", "1920x1080" or "4k".
     */
    private final static StringFilter RESOLUTION_FILTER = new StringFilter("(\\d{3,4}[p|i])|(\\d{3,4}[x*]\\d{3,4}[p|i]?)|(\\b[2|4|8]k\\b)");
    private final static MediaInfoFilter DEFINITION_FILTER = new MediaInfoFilter("(ultra\\s?hd)|(hr-hdtv)", "sd", "hd", "fhd", "uhd", "hdtv");//清晰度
    private final static StringFilter FORMAT_FILTER = new StringFilter("(blu[\\-_.]?ray)|(bd(mv|rip)?)|(web\\-dl)|((hd)?(hdtv|dvd)(rip)?)");//格式
    /**
     * Matches either the s/e form ("s01e02", "ep05") or the Chinese season/episode form.
     */
    private final static StringFilter TV_FILTER = new StringFilter("((s(e(ason)?)?\\d+)?[.x\\s]?e(p(isode)?)?\\d+)|(第[一二三四五六七八九十百零0-9]+季)?(第[一二三四五六七八九十百零0-9]+集)");
    /**
     * Looks first for a full date in the text, then for a lone four-digit token.
     */
    private final static InfoFilter YEAR_FILTER = new InfoFilter() {

        @Override
        public FilterResult filter(String segment, String[] segments) {
            // "2019-05-01" and "20190501" give the first four characters; "01.05.2019" gives the
            // last four.
            Matcher matcher = Pattern.compile("((19|20)\\d{2}[\\-\\s]?[01]\\d[\\-\\s]?[0-3]\\d)|(\\d{2}\\.\\d{2}\\.(19|20)\\d{2})").matcher(segment);
            String info;
            if(matcher.find()) {
                String date = matcher.group();
                if (date.matches("\\d{2}\\.\\d{2}\\.(19|20)\\d{2}")) {
                    info = date.substring(date.length() - 4);
                } else {
                    info = date.substring(0, 4);
                }
                segment = segment.replaceFirst(date, "#");
                clearTokens(date, segments);
                return new FilterResult(info, segment, segments);
            }
            //未匹配到完整日期时在数字片段中查找年份
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // Only the first four-digit token from 1970 to eight years past the current year
            // counts: "1999" is taken, "1234" is skipped.
            for (int i = 0; i < segments.length; i++) {
                info = segments[i];
                if (info != null && info.matches("\\d{4}")) {
                    try {
                        Integer year = Integer.parseInt(info);
                        if (year >= 1970 && year <= currentYear + 8) {
                            segments[i] = null;
                            segment = replaceToken(segment, info);
                            return new FilterResult(info, segment, segments);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            return new FilterResult(null, segment, segments);
        }
    };

    /**
     * Takes the first all-digit token below 10000 as the collection number. Unlike the other
     * filters it nulls only the token and returns the text unchanged.
     */
    private final static InfoFilter NUMBER_FILTER = new InfoFilter() {//数字过滤器

        @Override
        public FilterResult filter(String segment, String[] segments) {
            for (int i = 0; i < segments.length; i++) {
                String info = segments[i];
                if (info != null && info.matches("\\d+")) {
                    try {//一万以下纯数字
                        if (Integer.parseInt(info) < 10000) {
                            segments[i] = null;
                            return new FilterResult(info, segment, segments);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            return new FilterResult(null, segment, segments);
        }
    };

    /**
     * Returns the first token, in array order, that is in the set, and nulls only that one.
     */
    private static final class ArrayFilter implements InfoFilter {

        private HashSet<String> names;

        ArrayFilter(String... filterStrings) {
            names = new HashSet<>(filterStrings.length);
            Collections.addAll(names, filterStrings);
        }

        @Override
        public FilterResult filter(String segment, String[] segments) {
            for (int i = 0; i < segments.length; i++) {
                String token = segments[i];
                if(token != null && names.contains(token)) {
                    segments[i] = null;
                    segment = replaceToken(segment, token);
                    return new FilterResult(token, segment, segments);//原始文件名将异常出现的字符串替换掉
                }
            }
            return new FilterResult(null, segment, segments);
        }
    }

    /**
     * The pattern is compiled on each call, and only its first match in the text is taken.
     */
    private static final class StringFilter implements InfoFilter {

        private String regularExpression;

        private StringFilter(String regularExpression) {
            this.regularExpression = regularExpression;
        }

        @Override
        public FilterResult filter(String segment, String[] segments) {
            Matcher matcher = Pattern.compile(regularExpression).matcher(segment);
            String group = null;//第一个满足正则表达式的分组
            if(matcher.find()) {
                group = matcher.group();
                segment = matcher.replaceFirst("#");
                clearTokens(group, segments);
            }
            return new FilterResult(group, segment, segments);
        }
    }

    /**
     * Checks whole tokens first; the pattern on the text is tried only when no token is in the
     * set.
     */
    private static final class MediaInfoFilter implements InfoFilter {

        private String regularExpression;
        private HashSet<String> names;

        private MediaInfoFilter(String regularExpression, String... filterStrings) {
            this.regularExpression = regularExpression;
            names = new HashSet<>(filterStrings.length);
            Collections.addAll(names, filterStrings);
        }

        @Override
        public FilterResult filter(String segment, String[] segments) {
            for (int i = 0; i < segments.length; i++) {
                String info = segments[i];
                if(info != null && names.contains(info)) {
                    segments[i] = null;
                    segment = replaceToken(segment, info);
                    return new FilterResult(info, segment, segments);
                }
            }

            Matcher matcher = Pattern.compile(regularExpression).matcher(segment);
            if(matcher.find()) {
                String info = matcher.group();
                segment = segment.replaceFirst(info, "#");
                clearTokens(info, segments);
                return new FilterResult(info, segment, segments);
            }
            return new FilterResult(null, segment, segments);
        }
    }

    /**
     * Replaces the token where it stands whole in the text, not where its letters are part of a
     * longer word.
     */
    private static String replaceToken(String segment, String token) {
        // Tokens come from splitLettersNumbers and hold only [a-z0-9], so they go into the pattern
        // unquoted. In "cats ts" only the lone "ts" becomes '#', giving "cats #".
        return segment.replaceFirst("(?<![a-z0-9])" + token + "(?![a-z0-9])", "#");
    }

    /**
     * Nulls the tokens that a match of the text took, so that a later filter does not take them
     * again, as the year or the collection number.
     */
    private static void clearTokens(String match, String[] segments) {
        // Each token of the match nulls at most one equal entry, the first one still present. So
        // "dts 5.1" nulls "dts", "5" and "1" once each.
        for (String token : splitLettersNumbers(match)) {
            for (int i = 0; i < segments.length; i++) {
                if (token.equals(segments[i])) {
                    segments[i] = null;
                    break;
                }
            }
        }
    }

    /**
     * info is the value found or null, leave is the remaining text, and infos is the shared token
     * array.
     */
    private static class FilterResult {
        String info;
        String leave;
        String[] infos;

        private FilterResult(String info, String leave, String[] infos) {
            this.info = info;
            this.leave = leave;
            this.infos = infos;
        }
    }
}
