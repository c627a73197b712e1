/*
 * Collects candidate names from a raw name: for each of two regex patterns it calls the inherited
 * split, keeps the first piece and the piece at findLongest's index when that differs, then
 * applies removeDuplicate.
 */
package com.belvalia.movieposter.test;

import java.util.ArrayList;
import java.util.List;

public class USARecognizer extends Recognizer {

	@Override
	public List<String> guessLikelyNames(String name) {
		List<String> likelyNames = new ArrayList<String>();
		String[] patterns = new String[] { "[^#]+", "[a-z']+(:?\\s[a-z']+)?" };
		List<String> list;
		for (String pattern : patterns) {
			list = split(pattern, name);
			if (list.size() > 0) {
                likelyNames.add(list.get(0));
                int idx = findLongest(list);
                if (idx != 0)
                    likelyNames.add(list.get(idx));
            }
		}
		return removeDuplicate(likelyNames);
	}
}
