/*
 * Joins the framework base class and its contract into one base for app activities.
 */
package app.base;

import framework.FrameworkBase;
import framework.FrameworkContract;

public abstract class BaseActivity extends FrameworkBase implements FrameworkContract {}
