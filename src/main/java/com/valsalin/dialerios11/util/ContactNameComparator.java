/*
 * Orders contacts by the first character of the name after VietnameseUtil.stripToneKeepCase maps
 * it: keys that TextValidator.isAlphabetic accepts come before keys it rejects, and within each
 * side keys compare ignoring case. A null or empty name throws.
 */
package com.valsalin.dialerios11.util;

import com.valsalin.dialerios11.model.ContactEntity;

import java.util.Comparator;

final class ContactNameComparator implements Comparator<ContactEntity> {

    public int compareByName(ContactEntity b1, ContactEntity b2) {
        String key1 = VietnameseUtil.stripToneKeepCase(b1.getName().charAt(0));
        String key2 = VietnameseUtil.stripToneKeepCase(b2.getName()
                .charAt(0));
        if (TextValidator.isAlphabetic(key1) && !TextValidator.isAlphabetic(key2)) {
            return -1;
        } else if (!TextValidator.isAlphabetic(key1) && TextValidator.isAlphabetic(key2)) {
            return 1;
        }
        return key1.compareToIgnoreCase(key2);
    }

    @Override
    public int compare(ContactEntity b1, ContactEntity b2) {
        return compareByName(b1, b2);
    }

}
