package com.welvilin.resalaty;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;

/**
 * Supplies a fixed table of five emoji categories. Each entry pairs an Entry, which holds an emoji
 * string and its search keywords, with a second emoji string.
 */
public final class EmojiCategories implements Function0 {
    @Override
    public final Object invoke() {
        // Sized for exactly five categories at indexes 0 to 4. Adding a category means growing
        // this array, or its assignment throws ArrayIndexOutOfBoundsException.
        Pair[] categories = new Pair[5];
        // Two slots. A slot left unassigned would stay null inside the Faces list.
        Pair[] faces = new Pair[2];
        GraphemeSplitter splitter = GraphemeSplitter.INSTANCE;
        int[] codePoints = {129769};
        splitter.getClass();
        // Each emoji string is built from a single code point. The keyword list is what the entry
        // is matched by.
        String faceEmoji = GraphemeSplitter.fromCodePoints(codePoints);
        List faceKeywords = CollectionsKt.listOf("face_with_bags_under_eyes");
        GraphemeSplitter.Entry faceEntry = new GraphemeSplitter.Entry(faceEmoji, faceKeywords);
        String faceAlternate = GraphemeSplitter.fromCodePoints(129768);
        faces[0] = new Pair(faceEntry, faceAlternate);
        String fingerprintEmoji = GraphemeSplitter.fromCodePoints(129734);
        List fingerprintKeywords = CollectionsKt.listOf("fingerprint");
        GraphemeSplitter.Entry fingerprintEntry = new GraphemeSplitter.Entry(fingerprintEmoji, fingerprintKeywords);
        String fingerprintAlternate = GraphemeSplitter.fromCodePoints(128099);
        faces[1] = new Pair(fingerprintEntry, fingerprintAlternate);
        // Categories with several entries go through the array overload. Single-entry categories
        // below wrap one pair directly.
        List faceList = CollectionsKt.listOf(faces);
        categories[0] = new Pair("Faces", faceList);
        String treeEmoji = GraphemeSplitter.fromCodePoints(129726);
        List treeKeywords = CollectionsKt.listOf("leafless_tree");
        GraphemeSplitter.Entry treeEntry = new GraphemeSplitter.Entry(treeEmoji, treeKeywords);
        String treeAlternate = GraphemeSplitter.fromCodePoints(127795);
        List natureList = CollectionsKt.listOf(new Pair(treeEntry, treeAlternate));
        categories[1] = new Pair("Nature", natureList);
        String rootEmoji = GraphemeSplitter.fromCodePoints(129756);
        List rootKeywords = CollectionsKt.listOf("root_vegetable");
        GraphemeSplitter.Entry rootEntry = new GraphemeSplitter.Entry(rootEmoji, rootKeywords);
        String rootAlternate = GraphemeSplitter.fromCodePoints(129755);
        List foodList = CollectionsKt.listOf(new Pair(rootEntry, rootAlternate));
        categories[2] = new Pair("Food", foodList);
        Pair[] objects = new Pair[2];
        String harpEmoji = GraphemeSplitter.fromCodePoints(129673);
        List harpKeywords = CollectionsKt.listOf("harp");
        GraphemeSplitter.Entry harpEntry = new GraphemeSplitter.Entry(harpEmoji, harpKeywords);
        String harpAlternate = GraphemeSplitter.fromCodePoints(129672);
        objects[0] = new Pair(harpEntry, harpAlternate);
        String shovelEmoji = GraphemeSplitter.fromCodePoints(129679);
        List shovelKeywords = CollectionsKt.listOf("shovel");
        GraphemeSplitter.Entry shovelEntry = new GraphemeSplitter.Entry(shovelEmoji, shovelKeywords);
        String shovelAlternate = GraphemeSplitter.fromCodePoints(129690);
        objects[1] = new Pair(shovelEntry, shovelAlternate);
        List objectList = CollectionsKt.listOf(objects);
        categories[3] = new Pair("Objects", objectList);
        String splatterEmoji = GraphemeSplitter.fromCodePoints(129759);
        List splatterKeywords = CollectionsKt.listOf("splatter");
        GraphemeSplitter.Entry splatterEntry = new GraphemeSplitter.Entry(splatterEmoji, splatterKeywords);
        String splatterAlternate = GraphemeSplitter.fromCodePoints(127912);
        List activityList = CollectionsKt.listOf(new Pair(splatterEntry, splatterAlternate));
        categories[4] = new Pair("Activities", activityList);
        // Keys are the category titles and values are their entry lists.
        return MapsKt.toMap(categories);
    }
}
