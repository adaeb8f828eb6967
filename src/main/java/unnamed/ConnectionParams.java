/*
 * Deprecated contract for a store of named connection parameters, read as Object, int, boolean or
 * long with defaults given by the caller; setters return the store so calls can be chained.
 */
package unnamed;

@Deprecated
public interface ConnectionParams {

    /**
     * 获取参数.
     */
    public Object getParameter( final String name );

    public ConnectionParams setParameter( final String name, final Object value );

    public ConnectionParams setIntParameter( final String name, final int value );

    public int getIntParameter( final String name, final int defaultValue );

    public ConnectionParams setBooleanParameter( final String name, final boolean value );

    public boolean getBooleanParameter( final String name, final boolean defaultValue );

    public long getLongParameter( final String name, final long defaultValue );

}
