/*
 * Describes a named value carrying parameters, readable by index or by name.
 */
package unnamed;

public interface Parameterized {
    String getName();

    String getValue();

    HeaderParam[] getParameters();

    int getParameterCount();

    HeaderParam getParameter(int i);

    HeaderParam getParameterByName(String name);
}
