/*
 * Client for a remote NLU service reached by binding an Android service. init stores the context
 * and an optional callback, then starts a bind. The binder arrives later in onServiceConnected,
 * which stores the proxy, can run systemInit, and reports 0 to the callback; bind failures report
 * -1 instead. Each remote call first goes through ensureBound, which starts a bind when no proxy
 * is held and returns false, so calls made before the connection completes return null or -1.
 * release unbinds and drops the proxy.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hiai.nlu.service.INLUCallback;
import com.huawei.hiai.nlu.service.INLUService;

public class NluServiceClient
{

    /**
     * Created eagerly and returned by both getInstance and getDefaultInstance.
     */
    public static NluServiceClient instance = new NluServiceClient();

    /**
     * Remote proxy that is set on connect and cleared on disconnect and on release; null means not
     * bound.
     */
    public INLUService service;

    public static final String TAG = "r60";

    public Context context = null;

    /**
     * Gets 0 once connected and -1 on each bind failure; it may be null.
     */
    public ResultCallback6<Integer> initCallback = null;

    /**
     * When true, systemInit runs as soon as the connection arrives.
     */
    public boolean autoInit = false;

    /**
     * Returns the service's synchronous result string. Returns null when not bound or when the
     * remote call throws. rst is wrapped in a binder callback, or null is sent when rst is null.
     */
    public String getEntity(String word, ResultCallback6<ResponseResult> rst)
    {
        try
        {
            if (!ensureBound())
            {
                return null;
            }
            INLUCallback rstCallback = createCallback(rst);
            String entityResult = service.getEntity(word, rstCallback);
            DebugLogger.debug(TAG, "getEntity :" + entityResult);
            return entityResult;
        }
        catch (RemoteException e)
        {
            DebugLogger.error(TAG, "getEntity err:", e);
            return null;
        }
    }

    public final INLUCallback createCallback(final ResultCallback6<ResponseResult> origin)
    {
        if (origin != null)
        {
            return new INLUCallback.Stub()
            {
            };
        }
        else
        {
            return null;
        }
    }

    public static NluServiceClient getInstance()
    {
        return instance;
    }

    public static final NluServiceClient getDefaultInstance()
    {
        return getInstance();
    }


    // Connection to the remote NLU service.
    public final ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            DebugLogger.info(TAG, "onServiceConnected...");
            service = INLUService.Stub.asInterface(iBinder);
            if (getInstance() != null)
            {
                if (getInstance().autoInit)
                {
                    // This runs after service was set just above, so the ensureBound inside
                    // systemInit finds it bound and does not rebind.
                    systemInit();
                }
                if (getInstance().initCallback != null)
                {
                    initCallback.onResult(0);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            DebugLogger.info(TAG, "onServiceDisconnected...");
            // Only the proxy is cleared and context stays, so the next remote call rebinds through
            // ensureBound.
            service = null;
        }
    };

    public final boolean ensureBound()
    {
        if (context == null)
        {
            // If client is not init, print error log and return false.
            DebugLogger.warn(TAG, "local service not init.");
            return false;
        }
        else if (service == null)
        {
            try
            {
                DebugLogger.info(TAG, "start bind NLPAPILocalService.");
                // Binding is asynchronous: even a successful bind sets service only later, so the
                // isBound check below still returns false on this call.
                boolean bindRet = bindNluService();
                DebugLogger.info(TAG, "bind service ret : " + bindRet);
            }
            catch (SecurityException e)
            {
                // Both catch branches log the error, report -1 to the callback, and fall through
                // to return false.
                DebugLogger.error(TAG, "bindService err SecurityException", e);
                if (initCallback != null)
                {
                    initCallback.onResult(-1);
                }
            }
            catch (Exception e)
            {
                DebugLogger.error(TAG, "bindService err", e);
                if (initCallback != null)
                {
                    initCallback.onResult(-1);
                }
            }
        }
        else
        {
            // If service is not null, just return true
            DebugLogger.info(TAG, "service is already binded.");
        }
        return isBound();
    }

    public final boolean isBound()
    {
        if (service != null)
        {
            return true;
        }
        else
        {
            DebugLogger.info(TAG, "NLPAPILocalService is not binded.");
            return false;
        }
    }

    public final boolean bindNluService()
    {
        // Binds by action name; with the package set below, the intent is explicit, as binding a
        // service requires.
        Intent intent = new Intent("com.huawei.hiai.nlu.service.INLUService");
        // Specified to Hiai app, to make sure using Hiai app as the remote service.
        intent.setPackage("com.huawei.hiai");
        boolean bindRet = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // A false return means no connection will follow, so the callback hears -1 here; the
        // caller only logs the result.
        if (!bindRet)
        {
            if (initCallback != null)
            {
                initCallback.onResult(-1);
            }
        }
        return bindRet;
    }

    /**
     * Returns the service's own result code, or -1 when not bound or when the remote call throws.
     */
    public int systemInit()
    {
        try
        {
            if (!ensureBound())
            {
                DebugLogger.warn(TAG, "systemInit bindService err:");
                return -1;
            }
            int initResult = service.systemInit();
            DebugLogger.debug(TAG, "systemInit :" + initResult);
            return initResult;
        }
        catch (RemoteException e)
        {
            DebugLogger.error(TAG, "systemInit err:", e);
            return -1;
        }
    }

    /**
     * Each call overwrites autoInit and the callback. A null context binds nothing and leaves any
     * earlier context in place.
     */
    public void init(Context context, ResultCallback6<Integer> callback, boolean init)
    {
        autoInit = init;
        initCallback = callback;
        if (context != null)
        {
            this.context = context;
            ensureBound();
        }
    }

    /**
     * Unbinds only if a context was ever set, and clears service here instead of waiting for a
     * disconnect callback.
     */
    public void release()
    {
        if (context != null)
        {
            context.unbindService(serviceConnection);
        }
        service = null;
    }

}
