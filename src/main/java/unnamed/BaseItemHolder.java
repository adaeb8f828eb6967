package unnamed;

/**
 * 带presenter的Fragment基类
 * @param <T> presenter类型
 */
public abstract class BaseItemHolder<T extends BasePresenter<? extends BaseView>>
    extends BaseFragment<T>
{

}
