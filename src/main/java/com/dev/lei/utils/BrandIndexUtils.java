package com.dev.lei.utils;

import com.dev.lei.mode.bean.BrandModel;
import com.dev.lei.mode.bean.ContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns brands into the rows of the indexed brand list.
 */
public class BrandIndexUtils {

    private BrandIndexUtils() {
    }

    /**
     * One row per brand, its index being the brand's initial. Rows are sorted by index (letters
     * A-Z first, anything else after), keeping the server order within an index, so rows of one
     * index are adjacent.
     */
    public static List<ContactBean> toContactList(List<BrandModel> brands) {
        List<ContactBean> contacts = new ArrayList<>();
        if (brands == null) {
            return contacts;
        }
        for (BrandModel brand : brands) {
            ContactBean contact = new ContactBean();
            contact.setId(brand.getId());
            contact.setName(brand.getName());
            contact.setCarIcon(brand.getLogo());
            contact.setIndex(brand.getInitial() == null ? "" : brand.getInitial());
            contacts.add(contact);
        }
        Collections.sort(contacts, (a, b) -> {
            boolean letterA = isLetter(a.getIndex());
            boolean letterB = isLetter(b.getIndex());
            if (letterA != letterB) {
                return letterA ? -1 : 1;
            }
            return a.getIndex().compareToIgnoreCase(b.getIndex());
        });
        return contacts;
    }

    private static boolean isLetter(String index) {
        if (index.isEmpty()) {
            return false;
        }
        char c = Character.toUpperCase(index.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}
