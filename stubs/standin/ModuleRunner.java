package standin;

import com.dorrobex.upYunsdk.UpYunModule;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Stand-in for the app engine's part: makes the module and hands it one script call.
 * Usage: ModuleRunner method name=value ...
 * The upload runs on a non-daemon worker thread, so the process ends once its last callback is printed.
 */
public class ModuleRunner {

    public static void main(String[] args) throws Exception {
        JSONObject params = new JSONObject();
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            params.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        Method method;
        try {
            method = UpYunModule.class.getMethod("jsmethod_" + args[0], UZModuleContext.class);
        } catch (NoSuchMethodException e) {
            System.err.println("unknown method: " + args[0]);
            System.exit(2);
            return;
        }
        method.invoke(new UpYunModule(new UZWebView()), new UZModuleContext(params));
    }
}
