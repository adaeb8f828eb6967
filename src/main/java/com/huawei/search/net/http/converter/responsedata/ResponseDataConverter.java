/*
 * Defines how a raw HTTP response stream becomes a typed result, plus a factory that picks a
 * converter from the requested class. Number types get a new parsing converter on each call, and
 * String shares one instance. Non-primitive classes get a new JSON converter bound to that class,
 * and every other primitive type is rejected.
 */
package com.huawei.search.net.http.converter.responsedata;

import com.huawei.search.net.http.converter.IDataLogger;

import java.io.InputStream;

/**
 * Response数据转换器
 *
 * 支持将各种类型的Response通过转换器转换为需要的类型，例如Json转换为bean实例《父类适配子类》
 *
 * @param <R> Response所属的对象类型
 */
public interface ResponseDataConverter<R> {

    /**
     * 转换Response数据
     *
     * @param statusCode   返回码
     * @param is           返回输入流
     * @param contentLen   数据长度
     * @param logger       logger工具
     * @return 转换后的Response对象
     * @throws Exception 转换过程中发生异常抛出
     */
    R convert(int statusCode, InputStream is, long contentLen, IDataLogger logger) throws Exception;

    /**
     * Response数据类型转换工厂
     * <br/>
     * 支持转换到String、int、float、double、long以及指定对象（Json转换实现）
     *
     */
    class Factory {
        /**
         *  String类型字符串数据转换
         */
        private static final StringDataConverter stringDataConverter = new StringDataConverter();

        /**
         * 将指定类型Response数据转换为需要的类型
         *
         * @param cs  指定类型Response
         * @param <RD> Response对象类型
         * @return 需要的类型Response
         */
        public static <RD> ResponseDataConverter<RD> getConverter(Class<RD> cs) {
            // The raw type lets converters for different result types share one variable; the
            // return is an unchecked cast to ResponseDataConverter<RD>.
            BaseDataConverter converter;
            if (cs == int.class || cs == Integer.class) {
                converter = new IntegerDataConverter();
            } else if (cs == float.class || cs == Float.class) {
                converter = new FloatDataConverter();
            } else if (cs == double.class || cs == Double.class) {
                converter = new DoubleDataConverter();
            } else if (cs == long.class || cs == Long.class) {
                converter = new LongDataConverter();
            } else if (cs == String.class) {
                converter = stringDataConverter;
            } else if (cs.isPrimitive()) {
                // Reached by primitives not handled above, for example boolean.class, char.class
                // or short.class.
                throw new IllegalArgumentException("Response type: " + cs + " not supported!");
            } else {
                // Every other class, wrappers like Boolean or Short included, is parsed as JSON
                // into that class.
                converter = new JsonObjDataConverter<>(cs);
            }
            return converter;
        }
    }
}
