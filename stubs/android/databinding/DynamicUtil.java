// Stand-in for the member that the served data-binding runtime 1.3.1 lacks: later runtimes unbox a nullable
// value this way in generated bindings, a null becoming the type's default.
package android.databinding;

public class DynamicUtil {
    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }
}
