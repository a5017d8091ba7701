/*
 * First runs the RecipesUtil conversions so the legacy files are current. Then a generic loop
 * handles each type in turn: it reads every save, skips unreadable ones and those already in the
 * database, turns the type's parameters into an entity through a Mapper lambda, copies the fields
 * all saves share and stores the item with that type's service. Coils, liquids and mixes are
 * handled in this fixed order.
 */
package by.renvidex.coils.vapetools.db;

import android.app.Activity;

import by.renvidex.coils.vapetools.coils.calc.CalcParam3;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;
import by.renvidex.coils.vapetools.liquid.Params3;
import by.renvidex.coils.vapetools.mixer.MixerCalcParam;
import by.renvidex.coils.vapetools.recipes.BaseParam;
import by.renvidex.coils.vapetools.recipes.RecipesUtil;
import by.renvidex.coils.vapetools.recipes.SaveParam;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;
import by.renvidex.coils.vapetools.service.MixService;

/**
 * Brings the legacy JSON saves (coil_*, liquid_*, mix_*) into the database. Each keeps its uuid,
 * name, update time and deleted mark; a uuid the database already holds is skipped, so running
 * again adds nothing.
 */
public class Reload {
    /**
     * Context for RecipesUtil and every service; each call creates fresh instances from it.
     */
    private Activity activity;

    /**
     * Takes BaseParam so one loop serves all three types; each lambda casts to its concrete param
     * class, and a save of another class would throw ClassCastException.
     */
    private interface Mapper<T> {
        T map(BaseParam param);
    }

    public Reload(Activity activity) {
        this.activity = activity;
    }

    public void reload() {
        // FirstActivity converts the .bin saves and fills the coil type codes only after this
        // runs, so it is done here first and every save is imported complete.
        new RecipesUtil(activity).binToJson();
        new RecipesUtil(activity).additionalUpdate();
        reload(RecipesUtil.COILS_TYPE, new CoilService(activity), p -> toCoil((CalcParam3) p));
        reload(RecipesUtil.LIQUIDS_TYPE, new LiquidService(activity), p -> toLiquid((Params3) p));
        reload(RecipesUtil.MIX_TYPE, new MixService(activity), p -> toMix((MixerCalcParam) p));
    }

    private <T extends BaseEntity> void reload(String type, BaseItemService<T> service, Mapper<T> mapper) {
        for (SaveParam saveParam : new RecipesUtil(activity, type, false).getAll()) {
            // getAll yields null for a file it can't read
            if (saveParam == null || saveParam.getBaseParam() == null
                    || service.findByUuid(saveParam.getUuid()) != null) {
                continue;
            }
            // The mapper fills only the type's own values; no mapper sets the shared fields, which
            // the next four lines copy.
            T item = mapper.map(saveParam.getBaseParam());
            item.setUuid(saveParam.getUuid());
            item.setName(saveParam.getBaseParam().getName());
            item.setUpdateTime(saveParam.getUpdateTime());
            item.setDeleted(saveParam.isDeleted());
            service.justSave(item);
        }
    }

    /**
     * Copies value by value; a field added to CalcParam3 or Coil needs its own line here.
     */
    private Coil toCoil(CalcParam3 p) {
        Coil coil = new Coil();
        coil.setWireInnerType(p.getWireInnerType());
        coil.setWireOuterType(p.getWireOuterType());
        coil.setCoilType(p.getCoilType());
        coil.setCountFuseWire(p.getCountFuseWire());
        coil.setDiameterWire(p.getDiameterWire());
        coil.setDiameterWireOuter(p.getDiameterWireOuter());
        coil.setDiameterCoil(p.getDiameterCoil());
        coil.setRound(p.getRound());
        coil.setVoltage(p.getVoltage());
        coil.setWire(p.getWire());
        coil.setCoilCount(p.getCoilCount());
        coil.setResistanceWire(p.getResistanceWire());
        coil.setResistanceWireOuter(p.getResistanceWireOuter());
        coil.setLegLength(p.getLegLength());
        coil.setMinVoltage(p.getMinVoltage());
        coil.setMaxVoltageBar(p.getMaxVoltageBar());
        coil.setProgressVoltage(p.getProgressVoltage());
        coil.setTypeWirePosition(p.getTypeWirePosition());
        coil.setTypeCoil(p.getTypeCoil());
        coil.setTypeWireOuterPosition(p.getTypeWireOuterPosition());
        coil.setDiameterType(p.getDiameterType());
        coil.setAwg(p.getAwg());
        coil.setDiameterTypeOuter(p.getDiameterTypeOuter());
        coil.setAwgOuter(p.getAwgOuter());
        return coil;
    }

    /**
     * Legacy flavors are bare numbers: each becomes a Flavor with no name and its list index as
     * orderNum, e.g. [5.0, 2.5] gives values 5.0 and 2.5 at orders 0 and 1.
     */
    private Liquid toLiquid(Params3 p) {
        Liquid liquid = new Liquid();
        liquid.setDropOnml(p.getDropOnml());
        liquid.setBasePg(p.getBasePg());
        liquid.setBaseVg(p.getBaseVg());
        liquid.setBaseAd(p.getBaseAd());
        liquid.setPg(p.getPg());
        liquid.setVg(p.getVg());
        liquid.setAd(p.getAd());
        liquid.setType(p.getType());
        liquid.setVolume(p.getVolume());
        liquid.setBaseNicotine(p.getBaseNicotine());
        liquid.setOutNicotine(p.getOutNicotine());
        liquid.setTypeFlavoring(p.getTypeFlavoring());
        for (int i = 0; i < p.getFlavors().size(); i++) {
            Flavor flavor = new Flavor();
            flavor.setValue(p.getFlavors().get(i));
            flavor.setOrderNum(i);
            liquid.getFlavoring().add(flavor);
        }
        return liquid;
    }

    /**
     * The legacy mixer held two liquids in numbered fields; they become two parts with orderNum 0
     * and 1, keeping their order.
     */
    private Mix toMix(MixerCalcParam p) {
        Mix mix = new Mix();
        mix.getParts().add(toMixPart(p.getPg1(), p.getVg1(), p.getAd1(), p.getAmount1(), p.getStrength1(), 0));
        mix.getParts().add(toMixPart(p.getPg2(), p.getVg2(), p.getAd2(), p.getAmount2(), p.getStrength2(), 1));
        return mix;
    }

    /**
     * Takes plain values rather than the param, so both numbered sets of getters share it.
     */
    private MixPart toMixPart(int pg, int vg, int ad, double amount, double strength, int orderNum) {
        MixPart part = new MixPart();
        part.setPg(pg);
        part.setVg(vg);
        part.setAd(ad);
        part.setAmount(amount);
        part.setStrength(strength);
        part.setOrderNum(orderNum);
        return part;
    }
}
