/*
 * Hands a pigeon host handler its registrar.
 */
package unnamed;

public final class ApiHolder {
    public final ApiRegistrar wrapper;

    public ApiHolder(ApiRegistrar wrapper) {
        this.wrapper = wrapper;
    }
}
