/*
 * Connection subclass that calls initialize() as soon as it is built; load, getRepository and
 * getDelegate only pass through to the superclass.
 */
package unnamed;

@Deprecated
public class LegacyContainer extends DelegatingConnection {
    public LegacyContainer(PresenterContext c, PoolEntry w) {
        super(c, w);
        initialize();
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public TaskScheduler getRepository() {
        return super.getRepository();
    }

    @Override
    public PoolEntry getDelegate() {
        return super.getDelegate();
    }
}
