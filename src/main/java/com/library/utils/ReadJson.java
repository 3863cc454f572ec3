/*
 * Converts between JSON text and plain model objects by reflection. strToModels and strToModel
 * unwrap a payload stored under the "data" key. startModels and startModel build instances from an
 * array or an object. Each field is filled through setValue, which converts the JSON text to the
 * field's type with getClassTypeValue and then calls the matching setter. getClassTypeValue calls
 * back into startModels or startModel for List fields and nested model fields. forJson goes the
 * other way and reads getters into a JSONObject. Parse errors are swallowed or only printed, and
 * they show up as null, empty or partly filled results.
 */
package com.library.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json 解析
 */
public class ReadJson {


    /**
     * 解析出data的数据
     */
    public static String strToData(String jsonData) {
        // Returns null when the text is not a JSON object or has no "data" key; the error is only
        // printed.
        String data = null;
        try {
            data = new JSONObject(jsonData).getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 将json格式的字符串转换成对应的List<T>
     */
    public static <T> List<T> strToModels(String jsonString, Class cls) {
        // The "data" value is re-serialised and passed to startModels, so it must be an array; an
        // object value gives an empty list, and invalid text or a missing key gives null.
        List<T> ts = null;
        try {
            ts = startModels(new JSONObject(jsonString).get("data").toString(), cls);
        } catch (JSONException e) {

        }
        return ts;
    }

    /**
     * 将json格式的字符串转换成对应的List<T>
     */
    public static <T> List<T> strToModels(String jsonString, Class cls, String encodes) {
        List<T> ts = null;
        try {
            ts = startModels(new JSONObject(jsonString).get("data").toString(), cls);
        } catch (JSONException e) {

        }
        return ts;
    }

    /**
     * 讲json格式的字符串转换成对象
     */
    public static <T> T strToModel(String jsonString, Class cls) {
        // A null list from bad input throws NullPointerException here, and an empty array throws
        // IndexOutOfBoundsException; otherwise only the first element is returned.
        List<T> ts = strToModels(jsonString, cls);
        return ts.get(0);
    }

    /**
     * @param jsonStr 传入的json数据
     * @param cls     传入的class类型
     * @return 返回Model类型的List<T>集合
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> startModels(String jsonStr, Class cls) {
        // Expects a top-level JSON array whose elements are objects; each element becomes one
        // instance made through cls's no-argument constructor.
        List<T> ts = new LinkedList<>();
        JSONTokener parser = new JSONTokener(jsonStr);

        try {
            // Any exception ends the loop and returns the elements built so far, for example a
            // non-array top level, a non-object element, or a class without an accessible
            // no-argument constructor.
            JSONArray jsonarr = (JSONArray) parser.nextValue();
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jb = (JSONObject) jsonarr.get(i);
                T tTemp = (T) cls.newInstance();
                // Only fields declared in cls itself are filled; inherited fields are not visited.
                Field[] field = tTemp.getClass().getDeclaredFields();
                for (Field f : field) {
                    // A missing key leaves the text empty, which getClassTypeValue turns into 0
                    // for numeric fields and false for boolean ones.
                    String fieldValue = "";
                    try {
                        fieldValue = jb.getString(f.getName());
                    } catch (Exception e) {
                    }

                    setValue(tTemp, tTemp.getClass(), f, fieldValue);
                }

                ts.add(tTemp);
            }
        } catch (Exception e) {
        }
        return ts;
    }

    /**
     * 用于解析单个Model
     */
    public static <T> T startModel(String jsonStr, Class cls) {
        // Uses the same field loop as startModels, but for a single object. Here a missing key
        // leaves null rather than "", so String fields are set to null. Any failure returns null.
        Object temp = null;
        try {
            JSONObject jb = new JSONObject(jsonStr);
            temp = cls.newInstance();
            Field[] field = temp.getClass().getDeclaredFields();

            for (Field f : field) {
                String fieldValue = null;
                try {
                    fieldValue = jb.getString(f.getName());
                } catch (Exception e) {
                }

                setValue(temp, temp.getClass(), f, fieldValue);
            }
        } catch (Exception e) {
            temp = null;
        }

        return (T) temp;
    }

    /**
     * 将json格式转换成list<Map>对象
     */
    public static List<Map<String, Object>> startMap(String jsonString) {
        // Keeps each value exactly as org.json returns it, so nested objects and arrays stay
        // JSONObject or JSONArray; a failure returns the maps built so far.
        List<Map<String, Object>> ts = new LinkedList<>();
        JSONTokener parser = new JSONTokener(jsonString);

        try {
            JSONArray jsonarr = (JSONArray) parser.nextValue();
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jb = (JSONObject) jsonarr.get(i);
                Map<String, Object> map = new HashMap<String, Object>();

                Iterator<String> iterator = jb.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jb.get(key));
                }

                ts.add(map);
            }
        } catch (Exception e) {
        }
        return ts;
    }

    /**
     * 将json字符串转换成Map对象
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseJSON2Map(String jsonStr) {
        // Unlike startMap, arrays become lists of maps recursively, while a nested object outside
        // an array stays a JSONObject. For example, {"a":[{"b":1}],"c":{"d":2}} gives a → [{b=1}]
        // and c → JSONObject.
        Map<String, Object> map = null;
        try {
            map = new HashMap<String, Object>();
            // 最外层解析
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // 如果内层还是数组的话，继续解析
                Object v = json.get(key);
                if (v instanceof JSONArray) {
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    JSONArray ja = (JSONArray) v;
                    for (int i = 0; i < ja.length(); i++) {
                        // getJSONObject throws for a primitive element, such as 5 in [5], and that
                        // makes the whole call return null.
                        JSONObject jo = ja.getJSONObject(i);
                        list.add(parseJSON2Map(jo.toString()));
                    }
                    map.put(key, list);
                } else {
                    map.put(key, v);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    /**
     * 通过反射给对象赋值
     *
     * @param obj       操作的对象
     * @param supClass  对象的Class对象
     * @param f         对象的字段
     * @param fieldData 要赋的值
     */

    @SuppressWarnings("unchecked")
    private static void setValue(Object obj, @SuppressWarnings("rawtypes") Class supClass, Field f, String fieldData) {
        String fieldName = f.getName();
        // For a field userName this builds setUserName. Because getDeclaredMethod matches both
        // name and type, the setter must be declared in supClass itself and take exactly the
        // field's type.
        String nameSet = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        try {
            Method methodSet = supClass.getDeclaredMethod(nameSet, f.getType());
            // A missing setter, a failed conversion or a failed invocation is swallowed, leaving
            // the field as the constructor left it.
            methodSet.invoke(obj, getClassTypeValue(f, fieldData));
        } catch (Exception e) {
        }
    }

    /**
     * 解析传入的字符串 并根据对象获取对应的值
     */
    @SuppressWarnings("unchecked")
    private static Object getClassTypeValue(Field f, String fieldData) {
        // Starts from the raw text; each type branch below replaces it.
        Object temp = fieldData;
        Class<?> genericType = null;
        @SuppressWarnings("rawtypes")
        Class fieldType = f.getType();
        try {

            // 集合类型
            if (fieldType == List.class) {
                Type type = f.getGenericType(); // 关键的地方，如果是List类型，得到其Generic的类型
                // A raw List has no element class to build, so it gets null; otherwise the element
                // class drives a recursive startModels over the field's JSON array text.
                if (type == null || !(type instanceof ParameterizedType)) {
                    temp = null;
                } else {
                    ParameterizedType pt = (ParameterizedType) type;
                    genericType = (Class<?>) pt.getActualTypeArguments()[0];

                    // 得到泛型里的class类型对象。
                    temp = startModels(fieldData, genericType);
                }
            } else if (fieldType == int.class || fieldType == Integer.class) {
                // Null or empty text becomes 0, so a missing "age" key sets age to 0. Text such as
                // "abc" fails to parse and the catch below yields null; a primitive setter then
                // rejects that null inside setValue, leaving the field unchanged.
                temp = (fieldData != null && !fieldData.equals("")) ? Integer.parseInt(fieldData) : 0;
            } else if (fieldType == short.class || fieldType == Short.class) {
                temp = (fieldData != null && !fieldData.equals("")) ? (Object) Short.parseShort(fieldData) : 0;
            } else if (fieldType == byte.class || fieldType == Byte.class) {
                temp = (fieldData != null && !fieldData.equals("")) ? (Object) Byte.parseByte(fieldData) : 0;
            } else if (fieldType == double.class || fieldType == Double.class) {
                temp = (fieldData != null && !fieldData.equals("")) ? (Object) Double.parseDouble(fieldData) : 0;
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                // Only "true", in any letter case, gives true; "1" or "yes" give false.
                temp = (fieldData != null && !fieldData.equals("")) ? Boolean.parseBoolean(fieldData) : false;
            } else if (fieldType == float.class || fieldType == Float.class) {
                temp = (fieldData != null && !fieldData.equals("")) ? (Object) Float.parseFloat(fieldData) : 0;
            } else if (fieldType == long.class || fieldType == Long.class) {
                temp = (fieldData != null && !fieldData.equals("")) ? (Object) Long.parseLong(fieldData) : 0;
            } else if (fieldType == String.class) {
                temp = fieldData;
            } else {
                // Any other type is treated as a nested model and built from the value's JSON
                // object text.
                temp = startModel(fieldData, fieldType);
            }
        } catch (Exception e) {
            temp = null;
        }

        return temp;
    }


    /**
     * Builds a JSONObject from the public getters named after the declared fields, for example
     * field price read through getPrice(). Fields without such a getter are left out, including
     * boolean fields read through isX.
     */
    public static JSONObject forJson(Object object) {

        JSONObject json = new JSONObject();

        @SuppressWarnings("rawtypes")
        Class temp = object.getClass();
        Field[] field = temp.getDeclaredFields();

        for (Field f : field) {
            String fieldName = f.getName();

            String nameGet = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);

            try {
                Method methodGet = temp.getMethod(nameGet);
                Object fieldData = methodGet.invoke(object);
                json.put(fieldName, fieldData);

            } catch (Exception e) {
            }
        }

        return json;
    }

    public ReadJson() {
    }
}
