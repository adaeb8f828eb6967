/*
 * Signals an I/O failure as an IOException carrying only a detail message.
 */
package unnamed;

import java.io.IOException;

public class DataIoException extends IOException
{
    public static final long serialVersionUID = 3597127619218687636L;

    public DataIoException(String msg)
    {
        super(msg);
    }
}
