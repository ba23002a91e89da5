// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): the base of the stored models.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
