/*
 * Concrete response type whose entities are resource items holding VapeImage photos.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

public class GetResourcePhotoResponse extends GetResourceResponse<ResourceItem<VapeImage>> {

}
