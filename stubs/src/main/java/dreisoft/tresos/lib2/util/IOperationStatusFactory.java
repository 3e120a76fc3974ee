/*
 * Stand-in for tresos Studio's operation status factory interface (host program, not the maker's code).
 */
package dreisoft.tresos.lib2.util;

import java.util.Date;

public interface IOperationStatusFactory<T>
{
    T newStatus(String code, Object[] params);

    T newStatus(String code, Object[] params, Date timestamp);

    Class<T> getOperationStatusClass();
}
