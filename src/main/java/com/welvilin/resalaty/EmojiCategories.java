package com.welvilin.resalaty;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CollectionUtils2;
import unnamed.MapsKt;
import unnamed.Pair2;
import unnamed.ValueSupplier;

/**
 * Supplies a fixed table of five emoji categories. Each entry pairs an Entry, which holds an emoji
 * string and its search keywords, with a second emoji string.
 */
public final class EmojiCategories implements ValueSupplier {
    @Override
    public final Object get2() {
        // Sized for exactly five categories at indexes 0 to 4. Adding a category means growing
        // this array, or its assignment throws ArrayIndexOutOfBoundsException.
        Pair2[] categories = new Pair2[5];
        // Two slots. A slot left unassigned would stay null inside the Faces list.
        Pair2[] faces = new Pair2[2];
        GraphemeSplitter splitter = GraphemeSplitter.INSTANCE;
        int[] codePoints = {129769};
        splitter.getClass();
        // Each emoji string is built from a single code point. The keyword list is what the entry
        // is matched by.
        String faceEmoji = GraphemeSplitter.fromCodePoints(codePoints);
        List faceKeywords = CollectionUtils.listOf("face_with_bags_under_eyes");
        GraphemeSplitter.Entry faceEntry = new GraphemeSplitter.Entry(faceEmoji, faceKeywords);
        String faceAlternate = GraphemeSplitter.fromCodePoints(129768);
        faces[0] = new Pair2(faceEntry, faceAlternate);
        String fingerprintEmoji = GraphemeSplitter.fromCodePoints(129734);
        List fingerprintKeywords = CollectionUtils.listOf("fingerprint");
        GraphemeSplitter.Entry fingerprintEntry = new GraphemeSplitter.Entry(fingerprintEmoji, fingerprintKeywords);
        String fingerprintAlternate = GraphemeSplitter.fromCodePoints(128099);
        faces[1] = new Pair2(fingerprintEntry, fingerprintAlternate);
        // Categories with several entries go through the array overload. Single-entry categories
        // below wrap one pair directly.
        List faceList = CollectionUtils2.listOf(faces);
        categories[0] = new Pair2("Faces", faceList);
        String treeEmoji = GraphemeSplitter.fromCodePoints(129726);
        List treeKeywords = CollectionUtils.listOf("leafless_tree");
        GraphemeSplitter.Entry treeEntry = new GraphemeSplitter.Entry(treeEmoji, treeKeywords);
        String treeAlternate = GraphemeSplitter.fromCodePoints(127795);
        List natureList = CollectionUtils.listOf(new Pair2(treeEntry, treeAlternate));
        categories[1] = new Pair2("Nature", natureList);
        String rootEmoji = GraphemeSplitter.fromCodePoints(129756);
        List rootKeywords = CollectionUtils.listOf("root_vegetable");
        GraphemeSplitter.Entry rootEntry = new GraphemeSplitter.Entry(rootEmoji, rootKeywords);
        String rootAlternate = GraphemeSplitter.fromCodePoints(129755);
        List foodList = CollectionUtils.listOf(new Pair2(rootEntry, rootAlternate));
        categories[2] = new Pair2("Food", foodList);
        Pair2[] objects = new Pair2[2];
        String harpEmoji = GraphemeSplitter.fromCodePoints(129673);
        List harpKeywords = CollectionUtils.listOf("harp");
        GraphemeSplitter.Entry harpEntry = new GraphemeSplitter.Entry(harpEmoji, harpKeywords);
        String harpAlternate = GraphemeSplitter.fromCodePoints(129672);
        objects[0] = new Pair2(harpEntry, harpAlternate);
        String shovelEmoji = GraphemeSplitter.fromCodePoints(129679);
        List shovelKeywords = CollectionUtils.listOf("shovel");
        GraphemeSplitter.Entry shovelEntry = new GraphemeSplitter.Entry(shovelEmoji, shovelKeywords);
        String shovelAlternate = GraphemeSplitter.fromCodePoints(129690);
        objects[1] = new Pair2(shovelEntry, shovelAlternate);
        List objectList = CollectionUtils2.listOf(objects);
        categories[3] = new Pair2("Objects", objectList);
        String splatterEmoji = GraphemeSplitter.fromCodePoints(129759);
        List splatterKeywords = CollectionUtils.listOf("splatter");
        GraphemeSplitter.Entry splatterEntry = new GraphemeSplitter.Entry(splatterEmoji, splatterKeywords);
        String splatterAlternate = GraphemeSplitter.fromCodePoints(127912);
        List activityList = CollectionUtils.listOf(new Pair2(splatterEntry, splatterAlternate));
        categories[4] = new Pair2("Activities", activityList);
        // Keys are the category titles and values are their entry lists.
        return MapsKt.toMap2(categories);
    }
}
