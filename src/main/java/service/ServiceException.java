/*
 * ApiException subtype created from a message only.
 */
package service;

import exceptions.ApiException;

public class ServiceException extends ApiException
{
    public ServiceException(String message)
    {
        super(message);
    }
}
