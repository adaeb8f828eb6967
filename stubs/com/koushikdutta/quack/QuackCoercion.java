// Stand-in for the Quack JavaScript runtime's QuackCoercion: converts a value between Java and JavaScript.
package com.koushikdutta.quack;

public interface QuackCoercion<T, F> {
    T coerce(Class clazz, F value);
}
