/*
 * Gson type token for reading one ContactEntity from its JSON text.
 */
package com.valsalin.dialerios11.util;

import com.valsalin.dialerios11.model.ContactEntity;
import com.google.gson.reflect.TypeToken;

final class ContactToken extends TypeToken<ContactEntity> {
}
