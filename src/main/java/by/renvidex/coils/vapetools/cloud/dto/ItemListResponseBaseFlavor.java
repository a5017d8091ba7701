/*
 * Fixes ItemListResponse's type argument to BaseFlavor, giving a concrete non-generic class.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.BaseFlavor;

public class ItemListResponseBaseFlavor extends ItemListResponse<BaseFlavor> {

}
