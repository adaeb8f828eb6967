package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Route {
    /**
     *  Http请求方法  GET POST etc
     * @return HttpMethod
     */
    String method();
    /**
     *  请求路径
     * @return 路径名称
     */
    String path() default "";
    /**
     *  是否可以拥有请求体
     * @return 是否可以拥有请求体
     */
    boolean hasBody() default false;
}
