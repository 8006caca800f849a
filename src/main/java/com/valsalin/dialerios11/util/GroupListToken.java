/*
 * Gson type token for reading JSON into an ArrayList of GroupEntity.
 */
package com.valsalin.dialerios11.util;

import com.valsalin.dialerios11.model.GroupEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class GroupListToken extends TypeToken<ArrayList<GroupEntity>> {
}
