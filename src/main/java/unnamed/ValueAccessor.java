package unnamed;

import org.json.JSONObject;

/**
 * Access to stored values. Every method does nothing by default; getters return null.
 */
public interface ValueAccessor {

    /**
     * get the string value of requested key, default it returns null.
     *
     * @param key   the key whose associated value is to be returned
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/

    default String getString(String key, int scope, String tag) {

        return null;
    }

    /**
     * set new or override existing value of key.
     *
     * @param key      the name for the stored data.
     * @param scope    the scope of the value.
     * @param override if true then value is override otherwise not.
     * @param tag      tag of the value.
     * @param value    the value to be stored.
     **/
    default void putValue(String key, int scope, boolean override, String tag, Object value) {

    }

    /**
     * clear the value of the key.
     *
     * @param key   key whose value is to be cleared
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/
    default void clearValue(String key, int scope, String tag) {

    }

    /**
     * store the values of a json object.
     *
     * @param json json object
     **/

    default void putJson(JSONObject json) {

    }

    /**
     * get the long type value
     *
     * @param key   the key whose associated value is to be returned
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/
    default Long getLong(String key, int scope, String tag) {

        return null;
    }

    /**
     * get the int type value
     *
     * @param key   the key whose associated value is to be returned
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/
    default Integer getInt(String key, int scope, String tag) {

        return null;
    }

    /**
     * get the Boolean type value
     *
     * @param key   the key whose associated value is to be returned
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/

    default Boolean getBoolean(String key, int scope, String tag) {

        return null;
    }

    /**
     * get the Boolean value of the key
     *
     * @param key                  the key whose associated value is to be returned.
     * @param defaultValueResource second string argument.
     * @param scope                the scope of the value.
     **/
    default Boolean getBooleanWithScope(String key, String defaultValueResource, int scope) {

        return null;
    }

    /**
     * get the double type value
     *
     * @param key   the key whose associated value is to be returned
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/
    default Double getDouble(String key, int scope, String tag) {

        return null;
    }


    /**
     * get the object type value
     *
     * @param key   the key whose associated value is to be returned
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/
    default Object getObject(String key, int scope, String tag) {

        return null;
    }

    /**
     * get the float type value
     *
     * @param key   the key whose associated value is to be returned
     * @param scope the scope of the value.
     * @param tag   tag of the value.
     **/
    default Float getFloat(String key, int scope, String tag) {

        return null;
    }


    /**
     * store the Boolean value of the key
     *
     * @param key   the key of the value
     * @param scope the scope of the value.
     * @param value is boolean
     * @param tag   tag of the value.
     **/
    default void putBoolean(String key, int scope, boolean value, String tag) {

    }
}
