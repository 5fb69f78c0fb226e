/*
 * Lets a list row give one of its values, looked up by field name, as a string.
 */
package com.health.doctor.networkhospital.searchbase;

public interface IItemDataSource {

    String valueOf(String fieldName);
}
