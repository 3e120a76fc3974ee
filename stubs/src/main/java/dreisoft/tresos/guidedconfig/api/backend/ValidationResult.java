/*
 * Stand-in for tresos Studio's validation result (host program, not the maker's code).
 */
package dreisoft.tresos.guidedconfig.api.backend;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

public class ValidationResult
{
    private final String mementoPath;

    private final APIOperationStatus status;

    public ValidationResult(String mementoPath, APIOperationStatus status)
    {
        this.mementoPath = mementoPath;
        this.status = status;
    }

    public String getMementoPath()
    {
        return mementoPath;
    }

    public APIOperationStatus getStatus()
    {
        return status;
    }
}
