/*
 * Singleton registry of SDK event delegates. The game shell sets the init, login and real-name
 * delegates, and SDK code such as FenvoRia and BaseUserAdapter fetches them to report results.
 * Logout and exit have getters but no setters, so they always hold wrappers around null.
 */
package com.fenvoria;

import com.fenvoria.notifier.ExitNotifier;
import com.fenvoria.notifier.InitNotifier;
import com.fenvoria.notifier.LoginNotifier;
import com.fenvoria.notifier.LogoutNotifier;
import com.fenvoria.notifier.RealNameVerifyNotifier;
import com.fenvoria.notifier.impl.ExitNotifierImpl;
import com.fenvoria.notifier.impl.InitNotifierImpl;
import com.fenvoria.notifier.impl.LoginNotifierImpl;
import com.fenvoria.notifier.impl.LogoutNotifierImpl;
import com.fenvoria.notifier.impl.RealNameVerifyNotifierImpl;

/**
 * Holds the delegates the game shell registers. Each getter returns the logging wrapper, which wraps
 * null until a delegate is set, so callers never meet null.
 */
public class CalviFenNotifier {
    private static CalviFenNotifier instance;

    /**
     * Each field starts as a wrapper around null, so a callback fired before registration reaches
     * the wrapper instead of failing on a null field.
     */
    private InitNotifier initNotifier = new InitNotifierImpl(null);
    private LoginNotifier loginNotifier = new LoginNotifierImpl(null);
    private LogoutNotifier logoutNotifier = new LogoutNotifierImpl(null);
    private ExitNotifier exitNotifier = new ExitNotifierImpl(null);
    private RealNameVerifyNotifier realNameVerifyNotifier = new RealNameVerifyNotifierImpl(null);

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized CalviFenNotifier getInstance() {
        if (instance == null) {
            instance = new CalviFenNotifier();
        }
        return instance;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public void setInitNotifier(InitNotifier notifier) {
        // Every set builds a new wrapper that replaces the previous delegate; passing null brings
        // back the initial state.
        initNotifier = new InitNotifierImpl(notifier);
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = new LoginNotifierImpl(notifier);
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public RealNameVerifyNotifier getRealNameVerifyNotifier() {
        return realNameVerifyNotifier;
    }

    public void setRealNameVerifyNotifier(RealNameVerifyNotifier notifier) {
        realNameVerifyNotifier = new RealNameVerifyNotifierImpl(notifier);
    }
}
