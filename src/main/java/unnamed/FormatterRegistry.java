package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FormatterRegistry {
    public static final Map<String, Formatter> FORMATTERS = new HashMap<>();

    /**
     * Returns the live shared map, not a copy.
     */
    public static Map<String, Formatter> getFormatters() {
        return FORMATTERS;
    }

    /**
     * 注册格式化工具
     *
     * @param type      格式化类型
     * @param formatter 格式化工具
     */
    public static void registerFormatter(String type, Formatter formatter) {
        // Registering a type again replaces its earlier formatter; HashMap also accepts a null
        // type.
        FORMATTERS.put(type, formatter);
    }

    /**
     * 格式化工具接口
     */
    public interface Formatter {
        /**
         * 格式化请求
         *
         * @param request 请求
         * @return 格式化结果
         */
        String format(Request2 request);
    }
}
