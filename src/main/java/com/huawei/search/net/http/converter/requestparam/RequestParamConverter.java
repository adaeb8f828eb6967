/*
 * Defines how a request parameter value becomes a string body with a content type, plus a factory
 * that picks a converter by the value's class. The factory's static map is filled once, when the
 * class is initialized. After that, lookups only read it. Any class without an entry falls back to
 * one shared JSON converter, so most of these converters are shared instances.
 */
package com.huawei.search.net.http.converter.requestparam;

import com.huawei.search.net.http.converter.IDataLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求Object数据转换器接口
 *
 * @param <P>  类所属的对象类型
 */
public interface RequestParamConverter<P> {

    /**
     * 将Object转换为指定格式
     *
     * @param Object 需要进行类型转换的Object
     * @param logger    logger工具
     * @return 类型转换后的Object
     * @throws Exception 类型转换异常抛出
     */
    String convert(P Object, IDataLogger logger) throws Exception;

    /**
     * 获取ContentType
     *
     * @return ContentType标识
     */
    String getContentType();


    /**
     * 请求Object数据转换器工厂
     * 用于输出指定数据类型的Converter
     *
     */
    class Factory {
        /**
         * 默认请求Object类型
         */
        private static DefaultConverter defaultConverter = new DefaultConverter();

        /**
         * Json Object类型
         */
        private static JsonBeanConverter jsonBeanConverter = new JsonBeanConverter();

        /**
         * 类型key与对象数据value的映射
         */
        private static Map<Type, RequestParamConverter> converterMap = new HashMap<>();

        static {
            // Static initializers run in text order, so defaultConverter and jsonBeanConverter are
            // already set when the map is filled here.
            initConverterMap();
        }

        /**
         * 初始化converterMap map
         * 静态块内调用，用于初始化RequestParamConverter。
         */
        private static void initConverterMap() {
            converterMap.put(String.class, new StringConverter());
            // Primitive classes and their wrappers need separate keys because int.class and
            // Integer.class are different map keys; both point to the same shared
            // DefaultConverter.
            converterMap.put(int.class, defaultConverter);
            converterMap.put(Integer.class, defaultConverter);
            converterMap.put(float.class, defaultConverter);
            converterMap.put(Float.class, defaultConverter);
            converterMap.put(long.class, defaultConverter);
            converterMap.put(Long.class, defaultConverter);
            converterMap.put(double.class, defaultConverter);
            converterMap.put(Double.class, defaultConverter);
            converterMap.put(short.class, defaultConverter);
            converterMap.put(Short.class, defaultConverter);
            converterMap.put(byte.class, defaultConverter);
            converterMap.put(Byte.class, defaultConverter);
            converterMap.put(char.class, defaultConverter);
            converterMap.put(Character.class, defaultConverter);
            converterMap.put(boolean.class, defaultConverter);
            converterMap.put(Boolean.class, defaultConverter);
        }

        /**
         * 获取指定类型的converter
         *
         * @param cs Class对象，对应为指定类型的Class实例
         * @return 指定类型的converter
         */
        public static RequestParamConverter getConverter(Class cs) {
            RequestParamConverter converter = converterMap.get(cs);
            // Any class not in the map, such as a bean or a List, gets the JSON converter; a null
            // argument also finds no entry in the HashMap and gets JSON.
            return (converter != null) ? converter : jsonBeanConverter;
        }
    }
}
