package unnamed;

/**
 * 二进制转换器
 */
public interface Converter2 {
    /**
     * 转换
     * @return              转换后的二进制
     * @exception ProtoException
     */
    byte[] to() throws ProtoException;

    /**
     * 逆转换
     * @param data          二进制
     * @return              逆转换后的数据
     * @exception ProtoException
     */
    Converter2 from(byte[] data) throws ProtoException;
}
