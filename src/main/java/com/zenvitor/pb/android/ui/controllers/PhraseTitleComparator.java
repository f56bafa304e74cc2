/*
 * Orders category items by comparing their titles with compareTo. PhrasesListController uses it to
 * sort favorite phrases inside a category group and in the Other group.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;

import java.util.Comparator;

class PhraseTitleComparator implements Comparator<CategoryItemBase> {

    final PhrasesListController controller;

    PhraseTitleComparator(PhrasesListController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(CategoryItemBase lhs, CategoryItemBase rhs) {
        return compareTitles(lhs, rhs);
    }

    /**
     * The sign follows the title comparison: negative when phrase1's title sorts first, zero when
     * the titles compare equal.
     */
    public int compareTitles(CategoryItemBase phrase1, CategoryItemBase phrase2){
        return phrase1.getTitle().compareTo(phrase2.getTitle());
    }
}
