/*
 * Base type for search result rows; its valueOf returns null for every field name.
 */
package com.health.doctor.networkhospital.searchbase;

public class ItemDataSource implements IItemDataSource {

    @Override
    public String valueOf(String fieldName) {
        return null;
    }
}
