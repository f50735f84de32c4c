/*
 * Turns list and map fields of entities into JSON strings for storage and back again, using one
 * shared Gson. Each pair of functions maps null to null in both directions, so nullable columns
 * stay null. Room chooses a pair by the exact Kotlin type of the field, so each stored type needs
 * its own pair.
 */
package com.bravivik.app.data.local.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room creates this class from the TypeConverters annotation on the database, so it keeps a
 * no-argument constructor.
 */
class Converters {

    /**
     * A single Gson is reused across all converters.
     */
    private val gson = Gson()

    // List<String> converters
    @TypeConverter
    fun fromStringList(value: List<String>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toStringList(value: String?): List<String>? {
        return value?.let {
            // An anonymous TypeToken subclass keeps the element type despite erasure, so Gson
            // builds a list of strings rather than an untyped list.
            val listType = object : TypeToken<List<String>>() {}.type
            gson.fromJson(it, listType)
        }
    }

    // List<Int> converters
    @TypeConverter
    fun fromIntList(value: List<Int>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toIntList(value: String?): List<Int>? {
        return value?.let {
            // Given this TypeToken, Gson parses the JSON numbers as Int; without it they would
            // come back as Double.
            val listType = object : TypeToken<List<Int>>() {}.type
            gson.fromJson(it, listType)
        }
    }

    // Map<String, String> converters
    @TypeConverter
    fun fromStringStringMap(value: Map<String, String>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toStringStringMap(value: String?): Map<String, String>? {
        return value?.let {
            // The captured map type makes Gson rebuild a Map of String to String from a JSON
            // object.
            val mapType = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson(it, mapType)
        }
    }

    // Map<String, Int> converters
    @TypeConverter
    fun fromStringIntMap(value: Map<String, Int>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toStringIntMap(value: String?): Map<String, Int>? {
        return value?.let {
            val mapType = object : TypeToken<Map<String, Int>>() {}.type
            gson.fromJson(it, mapType)
        }
    }

    // Meal Preferences converter - Map<String, Map<String, Int>>
    @TypeConverter
    fun fromNestedMealMap(value: Map<String, Map<String, Int>>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toNestedMealMap(value: String?): Map<String, Map<String, Int>>? {
        return value?.let {
            val mapType = object : TypeToken<Map<String, Map<String, Int>>>() {}.type
            // Both levels of the nested map are typed, so inner values are read as Int, for
            // example a stored object mapping one key to 2 returns 2, not 2.0.
            gson.fromJson(it, mapType)
        }
    }

    // Generic Map<String, Any> converter for complex data
    @TypeConverter
    fun fromStringAnyMap(value: Map<String, Any>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toStringAnyMap(value: String?): Map<String, Any>? {
        return value?.let {
            // With Any as the value type, Gson reads JSON numbers as Double, so an Int written as
            // 3 reads back as 3.0 and callers must convert it.
            val mapType = object : TypeToken<Map<String, Any>>() {}.type
            gson.fromJson(it, mapType)
        }
    }
}
