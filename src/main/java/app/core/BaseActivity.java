/*
 * Plain Activity that serves as its own LifecycleOwner through a LifecycleRegistry and routes key
 * events through the androidx KeyEventDispatcher. Key and shortcut events first go to listeners
 * registered on the decor view, ahead of the view hierarchy. onCreate installs ReportFragment so
 * that lifecycle events reach the registry. Deprecated components are stored in a map keyed by
 * their runtime class.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.KeyEventDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Actividad base que incluye un manejo de ciclos de vida y eventos de teclado.
 */
public class BaseActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {
	/**
	 * Componentes de base.
	 */
	@Deprecated
	public static class BaseComponent {

	}

	/**
	 * Holds at most one component per concrete class, so adding a second component of the same
	 * class replaces the first. Lookup uses the exact class, so a subclass instance is not found
	 * under its parent type.
	 */
	private SimpleArrayMap<Class<? extends BaseComponent>, BaseComponent> componentStore;
	private LifecycleRegistry lifecycleRegistry;

	public BaseActivity() {
		componentStore = new SimpleArrayMap<>();
		lifecycleRegistry = new LifecycleRegistry(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		if ( decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event) ) {
			return true;
		}

		// When no decor-level listener consumes the event, the dispatcher calls back into
		// superDispatchKeyEvent for the default Activity handling.
		return KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		if ( decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event) ) {
			return true;
		}

		return super.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean superDispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	/**
	 * @return Componente del tipo indicado.
	 */
	@Deprecated
	public <T extends BaseComponent> T getComponent(Class<T> type) {
		return (T)componentStore.get(type);
	}

	/**
	 * Añade un componente al ciclo de vida.
	 *
	 * @param component Componente a añadir.
	 */
	@Deprecated
	public void addComponent(BaseComponent component) {
		componentStore.put(component.getClass(), component);
	}

	@Override
	public Lifecycle getLifecycle() {
		return lifecycleRegistry;
	}

	@SuppressLint("RestrictedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		androidx.lifecycle.ReportFragment.injectIfNeededIn(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		lifecycleRegistry.markState(Lifecycle.State.CREATED);
		super.onSaveInstanceState(outState);
	}
}
