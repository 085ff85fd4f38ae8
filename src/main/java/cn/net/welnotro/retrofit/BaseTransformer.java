/*
 * Declares an empty generic class with no fields or methods.
 */
package cn.net.welnotro.retrofit;

public class BaseTransformer<T> {

}
