/*
 * Gson type token that lets stored JSON be read as a list of ContactEntity.
 */
package com.valsalin.dialerios11.util;

import com.valsalin.dialerios11.model.ContactEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ContactListToken extends TypeToken<List<ContactEntity>> {
}
