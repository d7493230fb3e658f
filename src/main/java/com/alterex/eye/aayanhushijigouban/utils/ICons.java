/*
 * Maps indexes to drawable ids: getIcon picks a background from icons, getLevel cycles through
 * four label images, and the no-argument getIcon returns the empty-head drawable.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.R;

public class ICons {

    public static int[] icons = new int[]{R.drawable.bg_woman, R.drawable.bg_woman,
            R.drawable.bg_woman, R.drawable.bg_woman, R.drawable.bg_man,
            R.drawable.bg_man, R.drawable.bg_man, R.drawable.bg_man, R.drawable.bg_man};

    public static int[] level = new int[]{R.mipmap.maker_label_01, R.mipmap.maker_label_02,
            R.mipmap.maker_label_03, R.mipmap.maker_label_04};

    public static int getIcon(int i, boolean isMale, int randomFemale) {

        if (isMale) {
            // The index is i * 4 + randomFemale: i 1 and randomFemale 2 give 6, a bg_man entry.
            // Entries 0 to 3 are bg_woman and 4 to 8 are bg_man, and a result outside 0 to 8
            // throws.
            return icons[i * 4 + randomFemale];
        }

        // The false branch always returns the last entry, bg_man.
        return icons[8];
    }

    public static int getLevel(int index) {
        if (index < 0) {
            index = 0;
        }
        // Negatives become 0 and larger values wrap modulo 4: index 5 gives maker_label_02.
        return level[index % 4];
    }

    public static int getIcon() {
        return R.drawable.ic_head_empty;
    }

}
