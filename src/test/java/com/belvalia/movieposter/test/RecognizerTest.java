/*
 * Runs on the plain JVM with real files in a temporary folder, since the recognizer is given a
 * File and some cases depend on the parent folder or on a subfolder. Each test checks the likely
 * names, year and tags taken from one name.
 */
package com.belvalia.movieposter.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The name recognizer the scan runs on every title (Recognizer.getDefault()).
 */
public class RecognizerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MovieGuess guess(File file) {
        return Recognizer.getDefault().recognizer(file);
    }

    @Test
    public void filmWithYearAndCodecTags() throws Exception {
        MovieGuess g = guess(folder.newFile("The.Matrix.1999.1080p.BluRay.x264.mkv"));
        // Dots become spaces, the name is lower-cased, and everything from the year on is left
        // out.
        assertEquals(Collections.singletonList("the matrix"), g.getLikelyNames());
        assertEquals("1999", g.getYear());
        // 1080p marks the film HD.
        assertTrue(g.isHD());
        assertEquals("mkv", g.getContainer());
    }

    @Test
    public void uhdFilmIsUhdAnd4K() throws Exception {
        MovieGuess g = guess(folder.newFile("Parasite.2019.2160p.UHD.mkv"));
        assertEquals("parasite", g.getLikelyNames().get(0));
        assertTrue(g.is4K());
        assertTrue(g.isUhd());
    }

    @Test
    public void tvEpisodeGivesSeasonAndEpisode() throws Exception {
        MovieGuess g = guess(folder.newFile("Friends.S02E05.720p.mkv"));
        assertEquals("friends", g.getLikelyNames().get(0));
        // S02E05 gives season 2 and episode 5.
        assertEquals(2, g.getSeasonNumber());
        assertEquals(5, g.getEpisodeNumber());
    }

    @Test
    public void numberedFileTakesItsFolderName() throws Exception {
        File show = folder.newFolder("Friends");
        File episode = new File(show, "03.mkv");
        assertTrue(episode.createNewFile());
        // A file named only 03 takes its name from the Friends folder and its number as the
        // episode.
        MovieGuess g = guess(episode);
        assertEquals("friends", g.getLikelyNames().get(0));
        assertEquals(3, g.getEpisodeNumber());
    }

    @Test
    public void discFolderKeepsTheDotsOfItsName() throws Exception {
        File disc = folder.newFolder("Spirited.Away.2001");
        new File(disc, "BDMV").mkdir();
        // The folder name is not cut at its last dot as a file extension would be, so the whole
        // title and the year 2001 are read.
        MovieGuess g = guess(disc);
        assertEquals("spirited away", g.getLikelyNames().get(0));
        assertEquals("2001", g.getYear());
    }

    @Test
    public void tagDigitsAreNotTakenAsCollectionNumber() throws Exception {
        // Digits inside tags such as 5.1 and H.264 are not read as a collection number.
        assertNull(guess(folder.newFile("Parasite.2019.DTS.5.1.mkv")).getNumberOfCollection());
        assertNull(guess(folder.newFile("Parasite.2019.H.264.mkv")).getNumberOfCollection());
        // In 2019-05-30 only 2019 is read, as the year.
        MovieGuess dated = guess(folder.newFile("Parasite.2019-05-30.mkv"));
        assertEquals("2019", dated.getYear());
        assertNull(dated.getNumberOfCollection());
    }

    @Test
    public void tagInsideTitleWordLeavesTheTitle() throws Exception {
        // RA is found as its own tag, while the ra inside parasite stays part of the title.
        MovieGuess g = guess(folder.newFile("Parasite.2019.RA.mkv"));
        assertEquals("parasite", g.getLikelyNames().get(0));
        assertEquals("ra", g.getAudioCodec());
    }

    @Test
    public void chineseNameAndDvdSource() throws Exception {
        MovieGuess g = guess(folder.newFile("霸王别姬.1993.DVD.mkv"));
        assertEquals("霸王别姬", g.getLikelyNames().get(0));
        assertEquals("1993", g.getYear());
        assertTrue(g.isDvd());
        assertFalse(g.is3D());
    }
}
