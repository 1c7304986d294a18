package androidx.databinding;

/**
 * The component type bindings receive. An Android build generates it with a getter for each
 * binding adapter that is an instance method; the app's adapters are all static, so it is empty.
 */
public interface DataBindingComponent {
}
