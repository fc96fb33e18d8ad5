package es.bralera.redose.persistence.intf;

/**
 * Remote home of the PlantillaIdiomaFacade session bean; the EJB container implements it.
 */
public interface PlantillaIdiomaFacadeHome extends javax.ejb.EJBHome
{
}
