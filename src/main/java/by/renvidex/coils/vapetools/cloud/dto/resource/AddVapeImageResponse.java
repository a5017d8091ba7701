/*
 * Carries only the inherited result code and returns no other fields.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

public class AddVapeImageResponse extends BaseResponse {

}
