/*
 * Declares no methods, so it serves only as a type to implement or accept.
 */
package app.files.api;

public interface FileCallback
{
    
    
}
