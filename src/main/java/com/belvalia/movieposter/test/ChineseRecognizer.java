/*
 * Collects candidate titles by splitting a name with four character-class patterns, loosest first,
 * keeping per pattern the first piece and the findLongest piece, then running removeDuplicate.
 */
package com.belvalia.movieposter.test;

import java.util.ArrayList;
import java.util.List;

public class ChineseRecognizer extends Recognizer {

    @Override
    public List<String> guessLikelyNames(String name) {
        List<String> likelyNames = new ArrayList<>();
        String regexes[] = new String[] {
                "[^#]+",
                "[\u4E00-\u9FA5\u2160-\u2169\\d\\s:：]+",
                "[\u4E00-\u9FA5\u2160-\u2169a-z\\d:：]+",
                "[\u4E00-\u9FA5\u2160-\u2169]+",/*：中文 罗马*/
        };
        for (String regex : regexes) {
            List<String> names = split(regex, name);
            if (names.size() > 0) {
                likelyNames.add(names.get(0));
                int index = findLongest(names);
                // Index 0 was already added above, so it is skipped here to avoid an immediate
                // repeat.
                if (index != 0)
                    likelyNames.add(names.get(index));
            }
        }
        return removeDuplicate(likelyNames);
    }

}
