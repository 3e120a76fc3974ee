/*
 * Declares an abstract base with no members over AbstractConfigurablePushOperation, which
 * AbstractMemAsPullOperation extends.
 */
package eb.tresos.memas.pushservice.operations;

import dreisoft.tresos.guidedconfig.api.pushservice.AbstractConfigurablePushOperation;

public abstract class AbstractMemAsOperation extends AbstractConfigurablePushOperation {

}
