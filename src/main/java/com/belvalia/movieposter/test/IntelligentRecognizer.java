/*
 * Gathers every piece the inherited split yields for a set of patterns, putting the Chinese-range
 * patterns ahead of the Latin ones only when the name holds such characters, then dedupes and
 * filters the pieces; arrange first blanks full-width punctuation before the parent's handling.
 */
package com.belvalia.movieposter.test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntelligentRecognizer extends Recognizer {
    private static final String WITHOUT_CHINESE = "[^\u4E00-\u9FA5\u2160-\u2169]+";
    private static final String[] CHINESE_REGULAR = new String[]{
            "[\u4E00-\u9FA5\u2160-\u2169a-z]+(\\s?\\d)?(\\s?：\\s?[\u4E00-\u9FA5\u2160-\u2169]+)?",
            "[\u4E00-\u9FA5\u2160-\u2169]+(\\s?\\d+)?",/*：中文 罗马*/
            "[\u4E00-\u9FA5\u2160-\u2169]+",
    };
    private static final String[] ENGLISH_REGULAR = new String[]{
            "[a-z'\\s\\d]+",
            "[a-z\\s]+"
    };

    @Override
    public List<String> guessLikelyNames(String name) {
        List<String> resultNames = new ArrayList<>();
        List<String> regulars = new ArrayList<>();
        // matches needs the whole string to avoid those ranges, so any single ideograph or Unicode
        // Roman numeral (U+2160 to U+2169), or an empty name, brings in the Chinese patterns.
        if (!name.matches(WITHOUT_CHINESE)) {
            Collections.addAll(regulars, CHINESE_REGULAR);
        }
        Collections.addAll(regulars, ENGLISH_REGULAR);
        for (String regularContent : regulars) {
            List<String> names = split(regularContent, name);
            resultNames.addAll(names);
        }
        return removeInvalidNames(removeDuplicate(resultNames));
    }

    @Override
    public String arrange(String expression) {
        expression = expression.replaceAll("(\u3000)|(，)|(。)|(、)|(！)|(…)|(（)|(）)|(‘)|(’)|(“)|(”)|(？)|(《)|(》)", " ");
        return super.arrange(expression);
    }
}
