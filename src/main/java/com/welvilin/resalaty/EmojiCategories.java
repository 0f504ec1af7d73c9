/*
 * On each invoke, builds a map from five category names to lists of emoji entries. Each entry is a
 * Pair of a SimpleEmoji, made of the string from EmojiUtils.fromCodePoints and a one-item keyword
 * list, and a second string built from another code point. The lists hold seven entries in all:
 * two faces, one nature, one food, two objects and one activity. MapsKt.toMap keeps the array's
 * order, and because every name is distinct no entry overwrites another.
 */
package com.welvilin.resalaty;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;

public final class EmojiCategories implements Function0 {
    @Override
    public final Object invoke() {
        // Array slots fix the map order: Faces, Nature, Food, Objects, Activities.
        Pair[] categories = new Pair[5];
        Pair[] faces = new Pair[2];
        EmojiUtils splitter = EmojiUtils.INSTANCE;
        int[] codePoints = {129769};
        splitter.getClass();
        String faceEmoji = EmojiUtils.fromCodePoints(codePoints);
        List faceKeywords = CollectionsKt.listOf("face_with_bags_under_eyes");
        // Each keyword list holds one snake_case name for its emoji string, so a new entry needs
        // both a code point and such a name.
        EmojiUtils.SimpleEmoji faceEntry = new EmojiUtils.SimpleEmoji(faceEmoji, faceKeywords);
        // fromCodePoints is called both with an int array and with a single int, so it accepts one
        // code point or several.
        String faceAlternate = EmojiUtils.fromCodePoints(129768);
        faces[0] = new Pair(faceEntry, faceAlternate);
        String fingerprintEmoji = EmojiUtils.fromCodePoints(129734);
        List fingerprintKeywords = CollectionsKt.listOf("fingerprint");
        EmojiUtils.SimpleEmoji fingerprintEntry = new EmojiUtils.SimpleEmoji(fingerprintEmoji, fingerprintKeywords);
        String fingerprintAlternate = EmojiUtils.fromCodePoints(128099);
        faces[1] = new Pair(fingerprintEntry, fingerprintAlternate);
        // listOf on the array keeps array order, so faces[0] comes first.
        List faceList = CollectionsKt.listOf(faces);
        categories[0] = new Pair("Faces", faceList);
        String treeEmoji = EmojiUtils.fromCodePoints(129726);
        List treeKeywords = CollectionsKt.listOf("leafless_tree");
        EmojiUtils.SimpleEmoji treeEntry = new EmojiUtils.SimpleEmoji(treeEmoji, treeKeywords);
        String treeAlternate = EmojiUtils.fromCodePoints(127795);
        List natureList = CollectionsKt.listOf(new Pair(treeEntry, treeAlternate));
        categories[1] = new Pair("Nature", natureList);
        String rootEmoji = EmojiUtils.fromCodePoints(129756);
        List rootKeywords = CollectionsKt.listOf("root_vegetable");
        EmojiUtils.SimpleEmoji rootEntry = new EmojiUtils.SimpleEmoji(rootEmoji, rootKeywords);
        String rootAlternate = EmojiUtils.fromCodePoints(129755);
        List foodList = CollectionsKt.listOf(new Pair(rootEntry, rootAlternate));
        categories[2] = new Pair("Food", foodList);
        Pair[] objects = new Pair[2];
        String harpEmoji = EmojiUtils.fromCodePoints(129673);
        List harpKeywords = CollectionsKt.listOf("harp");
        EmojiUtils.SimpleEmoji harpEntry = new EmojiUtils.SimpleEmoji(harpEmoji, harpKeywords);
        String harpAlternate = EmojiUtils.fromCodePoints(129672);
        objects[0] = new Pair(harpEntry, harpAlternate);
        String shovelEmoji = EmojiUtils.fromCodePoints(129679);
        List shovelKeywords = CollectionsKt.listOf("shovel");
        EmojiUtils.SimpleEmoji shovelEntry = new EmojiUtils.SimpleEmoji(shovelEmoji, shovelKeywords);
        String shovelAlternate = EmojiUtils.fromCodePoints(129690);
        objects[1] = new Pair(shovelEntry, shovelAlternate);
        List objectList = CollectionsKt.listOf(objects);
        categories[3] = new Pair("Objects", objectList);
        String splatterEmoji = EmojiUtils.fromCodePoints(129759);
        List splatterKeywords = CollectionsKt.listOf("splatter");
        EmojiUtils.SimpleEmoji splatterEntry = new EmojiUtils.SimpleEmoji(splatterEmoji, splatterKeywords);
        String splatterAlternate = EmojiUtils.fromCodePoints(127912);
        List activityList = CollectionsKt.listOf(new Pair(splatterEntry, splatterAlternate));
        categories[4] = new Pair("Activities", activityList);
        // A new map is built on every call, and nothing is kept between invocations.
        return MapsKt.toMap(categories);
    }
}
