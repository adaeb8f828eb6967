package unnamed;

/**
 * Represents a function with 11 input parameters of types <tt>T</tt>, <tt>U</tt>, <tt>V</tt>, <tt>X</tt>, <tt>Y</tt>, <tt>Z</tt>, <tt>A</tt>,
 * <tt>B</tt>, <tt>C</tt>, <tt>D</tt> and <tt>E</tt>, and returns a result of the
 * parameterized type <tt>R</tt>.
 *
 * @param <T> the type of the first parameter
 * @param <U> the type of the second parameter
 * @param <V> the type of the third parameter
 * @param <X> the type of the fourth parameter
 * @param <Y> the type of the fifth parameter
 * @param <Z> the type of the sixth parameter
 * @param <A> the type of the seventh parameter
 * @param <B> the type of the eighth parameter
 * @param <C> the type of the ninth parameter
 * @param <D> the type of the tenth parameter
 * @param <E> the type of the eleventh parameter
 * @param <R> the type of the result
 *
 */
public interface Function11<T,U,V,X,Y,Z,A,B,C,D,E,R> extends kotlin.Function<R> {

}
