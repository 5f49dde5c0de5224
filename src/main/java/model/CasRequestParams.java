/*
 * Empty class with no fields, no methods and no base type beyond Object.
 */
package model;

public class CasRequestParams {
}
