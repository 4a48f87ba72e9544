/*
 * Unchecked exception that carries only a business error message, so methods that throw it need no
 * throws clause.
 */
package org.dromara.common.core.exception;

import java.io.Serial;

/**
 * 业务异常
 */
public final class ServiceException extends RuntimeException {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 以错误提示构造业务异常 */
    public ServiceException(String message) {
        super(message);
    }
}
