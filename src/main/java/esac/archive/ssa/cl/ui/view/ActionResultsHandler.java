/*
 * Writes a list of result items to a file as a VOTable through the producer-consumer machinery.
 * The caller's thread is registered as a UI task and acts as the only producer. It packs every
 * item into one ResultBean, queues it and closes the queue. An SsaVoTableManager then consumes it
 * with a fixed column list. Cancellation by interrupt deletes the file, other failures show an
 * error dialog, and the task is unregistered in every case.
 */
package esac.archive.ssa.cl.ui.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITask;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskThreadAdapter;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.producerconsumer.AbstractConsumerManager;
import esac.archive.absi.modules.common.producerconsumer.DefaultBlockingQueue;
import esac.archive.absi.modules.common.producerconsumer.IBlockingQueue;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.controller.producerconsumer.SsaVoTableManager;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.entitymodel.ECampaign;
import esac.archive.ssa.common.entitymodel.EInstrument;
import esac.archive.ssa.common.entitymodel.EObservation;
import esac.archive.ssa.common.entitymodel.EObservatory;
import esac.archive.ssa.common.entitymodel.EObservingMode;
import esac.archive.ssa.common.entitymodel.EScienceObject;
import esac.archive.ssa.common.entitymodel.EStudy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActionResultsHandler {

    @SuppressWarnings("unchecked")
    public static void doExportResultsToFile(List<ResultBeanItem> results, UISoho mainObject, File file, boolean isCsv) {

        AbstractConsumerManager<ResultBean> consumerManager = null;
        UITask threadAdapter = null;

        try {

            // The adapter wraps the calling thread so that a UI task registered with the
            // application can interrupt it, which is what leads to the InterruptedException branch
            // below.
            threadAdapter = new UITaskThreadAdapter(mainObject.getGlobalComponents(),
                    Thread.currentThread());
            SsaUtils.registerUITask(threadAdapter, null);

            ResultBean resultBean = new ResultBean();
            // Items are added in list order, so the written rows follow the order of the given
            // results.
            for (ResultBeanItem resultBeanItem : results) {
                resultBean.addItem(resultBeanItem);
            }

            // A capacity of one is enough because exactly one bean is put. The put does not wait,
            // even though no consumer exists yet.
            IBlockingQueue<ResultBean> queue = new DefaultBlockingQueue<ResultBean>(1);
            queue.put(resultBean);
            // Marks the end of production so the consumer stops after this single bean instead of
            // waiting for more.
            queue.producersEnded();

            // The order of this list sets the order of the columns in the output file.
            List<Attribute> attributes = new ArrayList<Attribute>();
            attributes.add(EObservatory.getInstance().NAME);
            attributes.add(ECampaign.getInstance().NAME);
            attributes.add(EStudy.getInstance().NAME);
            attributes.add(EInstrument.getInstance().NAME);
            attributes.add(EObservingMode.getInstance().NAME);
            attributes.add(EObservation.getInstance().BEGINDATE);
            attributes.add(EObservation.getInstance().ENDDATE);
            attributes.add(EObservation.getInstance().OBSERVATIONTYPE);
            attributes.add(EObservation.getInstance().PROCESSINGLEVEL);
            attributes.add(EObservation.getInstance().WAVELENGTHRANGE);
            attributes.add(EObservation.getInstance().CALIBRATED);
            attributes.add(EObservation.getInstance().SCIENCEOBJECTIVE);
            attributes.add(EScienceObject.getInstance().NAME);
            attributes.add(EObservation.getInstance().FILENAME);
            attributes.add(EObservation.getInstance().FILEFORMAT);
            attributes.add(EObservation.getInstance().FILESIZE);

            consumerManager =
                    new SsaVoTableManager(queue, 1, file.getAbsolutePath(), "VOTable",
                    attributes);


            SsaUtils.saveSelectedResults(consumerManager, true);


        } catch (InterruptedException e) {
            // The join waits for the consumer to stop before the file is deleted, so the delete
            // does not run while output is still being written. A second interrupt during the wait
            // is ignored.
            try {
                if (consumerManager != null) {
                    consumerManager.join();
                }
            } catch (InterruptedException e1) {
            }
            // Removes the partly written file so a cancelled export leaves no output behind.
            file.delete();
            SsaUtils.getLogger().info("Save selected results operation canceled.");
        } catch (Exception ex) {
            SsaUtils.getLogger().error("Error saving results", ex);
            ViewUtils.showErrorMessage("There has been an error while generating the results.",
                    "Error saving results", mainObject.getAssociatedFrame());
        } finally {
            // Unregistration is in finally so the task is removed after success, cancellation or
            // error alike.
            SsaUtils.unregisterUITask(threadAdapter, null);
        }
    }

}
